package app.movement;

import app.physics2.Team;

import s1.Function0;
import s1.l_2;

/**
 * applyInput takes the same inputs as processInput plus a Team.
 */
public interface MovementApplier {
    void processInput(
            l_2 leftXAxis,
            l_2 rightXAxis,
            Function0 isAnyButtonDown
    );

    void applyInput(
            Team team,
            l_2 leftXAxis,
            l_2 rightXAxis,
            Function0 isAnyButtonDown
    );

    void updateLook(
            l_2 leftXAxis,
            l_2 rightXAxis
    );
}
