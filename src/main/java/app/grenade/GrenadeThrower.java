/*
 * Decides on each call whether a grenade is thrown. It looks up the frag grenade data in
 * WeaponsHolder, keyed by the grenade state's getGrenadesLeft value, and then checks the throw
 * input against ThrowConditions. A throw resets the state's cooldown counter to zero and returns a
 * GrenadeThrow holding that data. No throw adds one to the counter and returns null. The
 * GrenadeState is changed in place, so how often this is called decides how fast the counter
 * grows.
 */
package app.grenade;

import app.movement.state.MovementState;
import app.motion.ThrowConditions;
import app.physics2.MessageSink;
import game.player.GrenadeState;
import game.player.HealthState;
import ru.fenrelix.core.weapon.WeaponsHolder;
import ru.fenrelix.core.weapon.data.grenade.FragGrenadeWeaponData;
import ru.fenrelix.core.weapon.data.grenade.GrenadeWeaponData;

public final class GrenadeThrower {
    /**
     * May be null; a failed lookup then returns null without logging anything.
     */
    private final MessageSink sink;

    public GrenadeThrower(final MessageSink sink) {
        super();
        this.sink = sink;
    }

    public final GrenadeThrow throwGrenade(final boolean isThrowing, final GrenadeState grenadeState, final HealthState healthState, final MovementState movementState) {
        final FragGrenadeWeaponData grenade = WeaponsHolder.INSTANCE.findGrenade(grenadeState.getGrenadesLeft());
        FragGrenadeWeaponData grenadeWeaponData;
        // A null lookup result fails instanceof, so it takes the else branch and ends in the
        // logged early return below. The counter is left unchanged in that case.
        if (grenade instanceof GrenadeWeaponData) {
            grenadeWeaponData = grenade;
        }
        else {
            grenadeWeaponData = null;
        }
        if (grenadeWeaponData == null) {
            final MessageSink sink = this.sink;
            if (sink != null) {
                sink.logInfo("Can't find selectable weapon with id " + grenadeState.getGrenadesLeft());
            }
            return null;
        }
        // canThrow is only evaluated when isThrowing is true, because && short-circuits.
        if (isThrowing && ThrowConditions.INSTANCE.canThrow(healthState, movementState, grenadeState, grenadeWeaponData)) {
            grenadeState.setCooldownTicksLeft(0);
            return new GrenadeThrow(grenadeWeaponData);
        }
        // For example, a counter at 3 becomes 4 when the input is off or canThrow refuses.
        grenadeState.setCooldownTicksLeft(grenadeState.getCooldownTicksLeft() + 1);
        return null;
    }

    /**
     * Immutable result that carries the weapon data of the grenade to throw.
     */
    public static final class GrenadeThrow {
        private final FragGrenadeWeaponData grenade;

        public GrenadeThrow(final FragGrenadeWeaponData grenadeWeaponData) {
            this.grenade = grenadeWeaponData;
        }

        public final FragGrenadeWeaponData getGrenade() {
            return this.grenade;
        }
    }
}
