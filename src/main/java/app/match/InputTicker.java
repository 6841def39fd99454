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
     * Roll, grenade and weapon-box requests are one-shot: they are cleared after each apply, so
     * each goes into one input only. With no local player they stay pending.
     */
    public final void applyPendingInput() {
        PlayerEntity player = gameEntityHolder.getCurrentPlayer();
        if (player != null) {
            player.setInput(inputHolder.isEnabled() ? inputHolder.snapshot(frameIndex) : null);
            // A held move vector carries over between calls and is zeroed only while input is disabled.
            if (!inputHolder.isEnabled()) {
                inputHolder.getMovement().set(0.0F, 0.0F);
            }
            inputHolder.setRollPressed(false);
            inputHolder.setThrowGrenadePressed(false);
            inputHolder.setTakeWeaponBoxId(-1);
        }
        // Counts every call, even one without a local player.
        frameIndex++;
    }
}
