/*
 * Team and session requests that report back through callbacks: a success handler and a failure
 * handler for each, plus a finally handler for the two team calls.
 */
package app.movement;

import app.physics2.Team;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * joinTeam takes the same callbacks as changeTeam plus a Team.
 */
public interface MovementApplier {
    void changeTeam(
            Function1 onSuccess,
            Function1 onFailure,
            Function0 onFinally
    );

    void joinTeam(
            Team team,
            Function1 onSuccess,
            Function1 onFailure,
            Function0 onFinally
    );

    void nextSession(
            Function1 onSuccess,
            Function1 onFailure
    );
}
