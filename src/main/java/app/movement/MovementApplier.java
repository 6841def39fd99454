package app.movement;

import app.physics2.Team;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * applyInput takes the same inputs as processInput plus a Team.
 */
public interface MovementApplier {
    void processInput(
            Function1 leftXAxis,
            Function1 rightXAxis,
            Function0 isAnyButtonDown
    );

    void applyInput(
            Team team,
            Function1 leftXAxis,
            Function1 rightXAxis,
            Function0 isAnyButtonDown
    );

    void updateLook(
            Function1 leftXAxis,
            Function1 rightXAxis
    );
}
