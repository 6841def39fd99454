/*
 * Stateless check combining health, roll, ammo and cooldown; every part must hold.
 */
package app.movement

import app.movement.state.MovementState
import game.player.HealthState
import game.player.SelectedWeaponState
import ru.fenrelix.core.weapon.data.selectableWeapon.SelectableWeaponData

/**
 * A shot is allowed for a live player who is not rolling, has ammo (or the pistol) and whose
 * weapon has cooled down (cooldownTicksLeft counts the ticks since the last shot).
 */
object ShootChecker {
    /**
     * The cooldown passes once the ticks since the last shot reach the weapon's cooldownInTicks;
     * with 10, the tenth tick after a shot allows the next one.
     */
    fun canShoot(
        healthState: HealthState,
        movementState: MovementState,
        weaponState: SelectedWeaponState,
        weaponData: SelectableWeaponData
    ): Boolean = !healthState.isDead && !movementState.isRolling && weaponState.canShoot() &&
        weaponState.cooldownTicksLeft >= weaponData.cooldownInTicks
}
