/*
 * Respawn needs both a dead player and a view tick count at or below zero; a living player never
 * qualifies.
 */
package game.spawn;

import game.entity.Player;

/**
 * A killed player comes back once the countdown started at the kill (game.player.Player ticks)
 * has run out.
 */
public final class RespawnUtils {
    private RespawnUtils() {
    }

    public static boolean shouldRespawn(Player player) {
        return player.getView().getHealthState().isDead() && player.getView().getTicks() <= 0;
    }
}
