/*
 * Drives the game screen's state machine from the session event queues and player presence, one
 * step per updateState call. Two flags record that the session event queue has held a queued event
 * (results pending) or a processed one (match done). Subclasses decide through isObserverMode
 * whether Loading advances by itself.
 */
package app.match;

import game.control.TouchState;
import game.entity.EntityRegistry;
import game.screen.GameScreen;
import game.world.EventQueue;

public abstract class MatchFlow {
    private final GameScreen gameView;
    private final EntityRegistry gameEntityHolder;
    private final EventQueue gameSessionEventsHolder;
    private final TouchState inputHolder;
    /**
     * Both flags are one-way for the life of this object, so a queue emptying later does not undo
     * them.
     */
    private boolean matchDone;
    private boolean resultsPending;

    public MatchFlow(GameScreen gameView, EntityRegistry gameEntityHolder, EventQueue gameSessionEventsHolder,
            TouchState inputHolder) {
        super();
        this.gameView = gameView;
        this.gameEntityHolder = gameEntityHolder;
        this.gameSessionEventsHolder = gameSessionEventsHolder;
        this.inputHolder = inputHolder;
    }

    private final boolean hasTimerFinished() {
        return gameSessionEventsHolder.getQueued().size() > 0;
    }

    private final boolean hasMatchFinished() {
        return gameSessionEventsHolder.getProcessed().size() > 0;
    }

    private final boolean hasPlayerEntity() {
        return gameEntityHolder.getCurrentPlayer() != null;
    }

    public abstract boolean isObserverMode();

    public final void updateState() {
        if (!resultsPending && hasTimerFinished()) {
            resultsPending = true;
        }
        if (!matchDone && hasMatchFinished()) {
            matchDone = true;
        }
        GameScreen.ScreenState state = gameView.getState();
        switch (state) {
            case Loading:
                // Without observer mode, Loading is left unchanged here.
                if (isObserverMode()) {
                    gameView.setState(GameScreen.ScreenState.ChooseTeam);
                }
                break;
            case MatchResults:
                // releaseMatchResults is called on every update while the screen stays in
                // MatchResults and the match is done.
                if (matchDone) {
                    gameView.releaseMatchResults();
                }
                break;
            case ChooseTeam:
                // ChooseTeam waits until the registry reports a current player, then switches to
                // Play.
                if (hasPlayerEntity()) {
                    gameView.setState(GameScreen.ScreenState.Play);
                }
                break;
            case Play:
            // Any timer event seen so far moves Play or Observe to MatchResults. Input is locked
            // first.
            case Observe:
                if (resultsPending) {
                    inputHolder.setDisabled(true);
                    gameView.setState(GameScreen.ScreenState.MatchResults);
                }
                break;
            default:
                break;
        }
    }
}
