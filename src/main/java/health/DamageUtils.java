/*
 * Applies a hit to a HealthState unless that state is respawning, and reports whether the player
 * is dead afterwards.
 */
package health;

import game.player.HealthState;

/**
 * Damage against spawn protection: a player still counting down its respawn ticks takes none.
 */
public final class DamageUtils {
    private DamageUtils() {
    }

    /**
     * Returns true when this hit kills the player.
     */
    public static boolean applyDamage(HealthState healthState, int damage) {
        // Returning before takeDamage leaves health untouched while spawn protection lasts.
        if (healthState.isRespawning()) {
            return false;
        }
        healthState.takeDamage(damage);
        return healthState.isDead();
    }
}
