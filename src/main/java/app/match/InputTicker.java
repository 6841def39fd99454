package app.match;

import game.control.TouchState;
import game.entity.EntityRegistry;
import game.entity.PlayerEntity;

public final class InputTicker {
    private final TouchState inputHolder;
    private final EntityRegistry gameEntityHolder;
    private int frameIndex;

    public InputTicker(TouchState inputHolder, EntityRegistry gameEntityHolder) {
        super();
        this.inputHolder = inputHolder;
        this.gameEntityHolder = gameEntityHolder;
    }

    /**
     * Shoot, grenade and weapon-box requests are one-shot: they are cleared after each apply, so
     * each goes into one input only. With no local player they stay pending.
     */
    public final void applyPendingInput() {
        PlayerEntity player = gameEntityHolder.getLocalPlayer();
        if (player != null) {
            player.applyInput(inputHolder.hasInput() ? inputHolder.createInput(frameIndex) : null);
            // A held move vector carries over between calls and is zeroed only after release.
            if (inputHolder.isMoveReleased()) {
                inputHolder.getMoveVector().set(0.0F, 0.0F);
            }
            inputHolder.setShootRequested(false);
            inputHolder.setGrenadeRequested(false);
            inputHolder.requestWeaponBox(-1);
        }
        // Counts every call, even one without a local player.
        frameIndex++;
    }
}
