/*
 * Stateless rule reached through INSTANCE; all three conditions must hold for a throw.
 */
package app.motion;

import app.movement.state.MovementState;
import game.player.GrenadeState;
import game.player.HealthState;
import ru.fenrelix.core.weapon.data.grenade.GrenadeWeaponData;

/**
 * A grenade can be thrown by a live player who is not rolling, at most throwPerSec times a second
 * (GrenadeState counts the ticks since the last throw, 30 a second).
 */
public final class ThrowConditions {

    public static final ThrowConditions INSTANCE = new ThrowConditions();

    private ThrowConditions() {
    }

    public final boolean canThrow(HealthState healthState, MovementState movementState, GrenadeState grenadeState, GrenadeWeaponData grenadeWeaponData) {
        // Multiplying avoids dividing by throwPerSec: with throwPerSec 2, 15 ticks give 30, so
        // half a second must pass since the last throw.
        return !healthState.isDead() && !movementState.isRolling() && grenadeState.getCooldownTicksLeft() * grenadeWeaponData.getThrowPerSec() >= 30;
    }
}
