/*
 * Copies the touch controls' movement and longest-touch values into the current player's move
 * direction and aim target, once per call.
 */
package game.entity;

import game.control.TouchState;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerInputUpdater {

    private final EntityRegistry gameEntityHolder;

    private final TouchState inputHolder;

    public PlayerInputUpdater(EntityRegistry gameEntityHolder, TouchState inputHolder) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(inputHolder, "inputHolder");
        this.gameEntityHolder = gameEntityHolder;
        this.inputHolder = inputHolder;
    }

    public final void applyInput() {
        Player currentPlayer = this.gameEntityHolder.getCurrentPlayer();
        // Nothing is applied without a current player or while that player is dead, so a dead
        // player keeps its last move direction and aim target.
        if (currentPlayer == null) {
            return;
        }
        if (currentPlayer.getView().getHealthState().isDead()) {
            return;
        }
        // Movement input drives move direction, and the longest touch value drives the aim target.
        currentPlayer.getMoveDirection().set(inputHolder.getMovement());
        currentPlayer.getAimTarget().set(inputHolder.getLongest());
    }

}
