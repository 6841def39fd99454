package player;

import app.physics2.Team;

import roster.SlotHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Slot, nickname, team and local flag, all fixed at construction. Nickname and team are checked
 * for null; slot is stored without range checks.
 */
public class Player implements SlotHolder {
    private final int slot;
    private final String nickname;
    private final Team team;
    private final boolean local;

    public Player(int slot, String nickname, Team team, boolean local) {
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(team, "team");
        this.slot = slot;
        this.nickname = nickname;
        this.team = team;
        this.local = local;
    }

    public final boolean isLocal() {
        return this.local;
    }

    @Override
    public int getSlot() {
        return this.slot;
    }

    public String getNickname() {
        return this.nickname;
    }

    public Team getTeam() {
        return this.team;
    }

}
