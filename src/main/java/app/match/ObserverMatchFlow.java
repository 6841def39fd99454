/*
 * Turns observer mode on for MatchFlow, so each update moves a Loading screen straight to
 * ChooseTeam.
 */
package app.match;

import game.control.TouchState;
import game.entity.EntityRegistry;
import game.screen.GameScreen;
import game.world.EventQueue;

public final class ObserverMatchFlow extends app.match.MatchFlow {

    public ObserverMatchFlow(GameScreen gameView, EntityRegistry gameEntityHolder, EventQueue gameSessionEventsHolder,
            TouchState inputHolder) {
        super(gameView, gameEntityHolder, gameSessionEventsHolder, inputHolder);
    }

    @Override
    public boolean isObserverMode() {
        // Constant, so the mode cannot change during a match.
        return true;
    }
}
