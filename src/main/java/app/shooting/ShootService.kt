/*
 * Checks whether a player may fire, updates their selected-weapon state, and casts shots into a
 * Box2D world according to the weapon kind. tryShoot finds the weapon data and asks ShootChecker
 * for permission. It then snapshots the state and changes ammo, cooldown and shootId. shoot reads
 * shootId from whatever state it is given, so calling it after tryShoot sees the incremented id.
 */
package app.shooting

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.World
import app.movement.state.MovementState
import app.movement.ShootChecker
import app.physics2.MessageSink
import app.physics2.Team
import game.player.HealthState
import game.player.SelectedWeaponState
import ru.fenrelix.core.weapon.ShootRaycastResult
import ru.fenrelix.core.weapon.WeaponsHolder
import ru.fenrelix.core.weapon.data.selectableWeapon.GunWeaponData
import ru.fenrelix.core.weapon.data.selectableWeapon.PistolWeaponData
import ru.fenrelix.core.weapon.data.selectableWeapon.RaycastShooter
import ru.fenrelix.core.weapon.data.selectableWeapon.SelectableWeaponData

class ShootService(
    private val logger: MessageSink?
) {
    private val defaultWeaponId = 1

    /**
     * Holds the fired weapon's data and a copy of the state taken before tryShoot changed it.
     */
    class ShotResult(
        val weaponData: SelectableWeaponData,
        val weaponStateBefore: SelectedWeaponState
    )

    private fun performRaycast(
        world: World,
        team: Team,
        position: Vector2,
        direction: Vector2,
        weaponData: SelectableWeaponData,
        shootId: Int
    ): ShootRaycastResult {
        /**
         * Reach is twice shootLength for both kinds, e.g. 5 gives 10. Only guns pass shootId as
         * easing, pellet count and spread; other weapon types throw.
         */
        return when (weaponData) {
            is GunWeaponData -> {
                RaycastShooter.shoot(
                    world = world,
                    from = position,
                    direction = direction,
                    shooterTeam = team,
                    distance = weaponData.shootOffset,
                    reach = weaponData.shootLength * 2f,
                    easing = shootId,
                    pelletCount = weaponData.bulletsPerShoot,
                    spread = weaponData.spreadAngle
                )
            }
            is PistolWeaponData -> {
                RaycastShooter.shoot(
                    world = world,
                    from = position,
                    direction = direction,
                    shooterTeam = team,
                    distance = weaponData.shootOffset,
                    reach = weaponData.shootLength * 2f
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun shoot(
        from: Vector2,
        direction: Vector2,
        world: World,
        team: Team,
        weaponData: SelectableWeaponData,
        weaponState: SelectedWeaponState
    ) = performRaycast(
        world = world,
        team = team,
        position = from,
        direction = direction,
        weaponData = weaponData,
        shootId = weaponState.shootId
    )

    fun tryShoot(
        healthState: HealthState,
        movementState: MovementState,
        weaponState: SelectedWeaponState,
    ): ShotResult? {
        // An unknown id or a non-selectable weapon returns null with the state unchanged.
        val weaponData = WeaponsHolder.INSTANCE.findWeapon(weaponState.weaponId) as? SelectableWeaponData ?: run {
            logger?.logInfo("Can't find selectable weapon with id ${weaponState.weaponId}")
            return null
        }

        // Each refused attempt raises cooldownTicksLeft by one.
        if (!ShootChecker.canShoot(healthState, movementState, weaponState, weaponData)) {
            ++weaponState.cooldownTicksLeft
            return null
        }

        // The copy is made before any change so the result keeps the pre-shot values.
        val weaponStateBeforeShot = weaponState.copy()
        val result = ShotResult(weaponData, weaponStateBeforeShot)

        // Pistols never spend bullets. For other weapons, bulletsCount 1 drops to 0 and weaponId
        // becomes defaultWeaponId, while bulletsCount stays 0.
        if (weaponData !is PistolWeaponData) {
            --weaponState.bulletsCount
            if (weaponState.bulletsCount <= 0) {
                weaponState.weaponId = defaultWeaponId
            }
        }
        // A successful shot resets the cooldown and gives the next shot a new shootId.
        weaponState.cooldownTicksLeft = 0
        ++weaponState.shootId

        return result
    }
}
