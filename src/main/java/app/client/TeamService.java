/*
 * Answers team and session requests locally by firing the callbacks at once, with no reply to wait
 * for. Only joinTeam changes any state, by queuing a new Player on the shared
 * SinglePlayerGlobalEventsHolder. None of the three methods ever calls onFailure.
 */
package app.client;

import app.movement.MovementApplier;

import app.physics2.GridCell;
import app.physics2.Team;

import kotlin.Unit;

import game.world.SinglePlayerGlobalEventsHolder;

import player.Player;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class TeamService implements MovementApplier {
    private final SinglePlayerGlobalEventsHolder globalEvents;

    public TeamService(SinglePlayerGlobalEventsHolder globalEventsHolder) {
        Intrinsics.checkNotNullParameter(globalEventsHolder, "globalEventsHolder");
        this.globalEvents = globalEventsHolder;
    }

    @Override
    public void joinTeam(Team team, Function1 onSuccess, Function1 onFailure, Function0 onFinally) {
        Intrinsics.checkNotNullParameter(team, "team");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        Intrinsics.checkNotNullParameter(onFinally, "onFinally");
        // Queues a player with id 0 and the name "Player" on the chosen team. Every join adds
        // another entry, even for the same team.
        this.globalEvents.getCreatePlayerEvents().add(new Player(0, "Player", team, true));
        // onSuccess runs before onFinally, and both run inside this call.
        onSuccess.invoke(Unit.INSTANCE);
        onFinally.invoke();
    }

    @Override
    public void changeTeam(Function1 onSuccess, Function1 onFailure, Function0 onFinally) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        Intrinsics.checkNotNullParameter(onFinally, "onFinally");
        onSuccess.invoke(Unit.INSTANCE);
        onFinally.invoke();
    }

    @Override
    public void nextSession(Function1 onSuccess, Function1 onFailure) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        // The session result is always a freshly built GridCell, passed straight to onSuccess.
        onSuccess.invoke(new GridCell(0, 0, 3, null));
    }
}
