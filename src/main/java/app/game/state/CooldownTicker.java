/*
 * On each tick, walks every registered player and lowers the positive tick counter on the player's
 * view by one while no shot or grenade throw is pending. If an action is pending, the counter is
 * set to zero.
 */
package app.game.state;

import java.util.Map;

import game.entity.EntityRegistry;
import game.entity.Player;

public class CooldownTicker {

    private final EntityRegistry holder;

    public CooldownTicker(EntityRegistry stateHolder) {
        this.holder = stateHolder;
    }

    public void tick() {
        for (Map.Entry<Integer, Player> entry : ((Map<Integer, Player>) holder.getPlayers()).entrySet()) {
            Player playerModel = entry.getValue();
            // Counters already at zero are skipped, so an idle player stays at zero and a counter
            // of 3 becomes 2.
            if (playerModel.getView().getTicks() > 0) {
                // Count down only while the player has nothing to do; any action resets it.
                if (playerModel.getActionQueue().getShot() == null &&
                        playerModel.getActionQueue().getGrenadeThrows().isEmpty()) {
                    playerModel.getView().setTicks(Math.max(0, playerModel.getView().getTicks() - 1));
                } else {
                    playerModel.getView().setTicks(0);
                }
            }
        }
    }
}
