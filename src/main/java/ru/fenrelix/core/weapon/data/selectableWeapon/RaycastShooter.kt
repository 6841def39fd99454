/*
 * Fires hitscan shots in a Box2D world. A wall-only linecast first checks whether the muzzle point
 * can be reached; if it can, one ray per pellet is cast from that point with a random angular
 * spread, and each pellet's hit or miss end point is collected. Scratch vectors live on the object
 * and are reused by every call, so every returned point is a copy.
 */
package ru.fenrelix.core.weapon.data.selectableWeapon

import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.math.Vector2
import app.physics2.Team
import app.physics2.WorldUtils.getWallOnlyLayers
import app.physics2.WorldUtils.castShot
import app.physics2.WorldUtils.linecastBodies
import ru.fenrelix.core.weapon.HitData
import ru.fenrelix.core.weapon.ShootRaycastResult
import kotlin.random.Random

object RaycastShooter {

    private val shootFromTmp = Vector2()
    private val shootDirectionTmp = Vector2()
    /**
     * True only when the linecast on wall layers between the two points finds no body.
     */
    private fun canShoot(world: World, from: Vector2, to: Vector2): Boolean {
        val wallBlocks = linecastBodies(
            world,
            from,
            to,
            getWallOnlyLayers(),
            true
        )
        return wallBlocks.isEmpty()
    }

    fun shoot(
        world: World,
        from: Vector2,
        direction: Vector2,
        shooterTeam: Team,
        distance: Float,
        reach: Float,
        easing: Int = 0,
        pelletCount: Int = 1,
        spread: Int = 0,
    ): ShootRaycastResult {
        // Точка выстрела
        val to = shootFromTmp.set(direction).nor().scl(distance).add(from)
        // to lies distance units from from along the normalized direction; example: from (0, 0),
        // direction (3, 4) and distance 10 give (6, 8). A wall in between returns that point with
        // no hits.
        if (!canShoot(world, from, to)) {
            return ShootRaycastResult(
                to.cpy(),
                emptyList(),
            )
        }

        val result = mutableListOf<HitData>()
        // Seeding with easing makes the spread sequence repeat whenever easing is the same.
        val spreadInterpolator = Random(easing)

        repeat(pelletCount) {

            // Случайный разброс
            val shootDirection = shootDirectionTmp
                .set(direction)
                .nor()
                .rotateDeg(-spread/2f)
                .rotateDeg(spreadInterpolator.nextFloat() * spread)

            // The direction was turned by minus half the spread and then by a random share of it,
            // so spread 10 gives -5 to +5 degrees. Every pellet starts at to, not at from.
            val castRes = castShot(world, to, shootDirection, reach, shooterTeam)

            // A point with no body counts as a miss, ending reach units from to along the pellet
            // direction; shootDirectionTmp is the same vector as shootDirection.
            val hit = castRes.point?.takeIf { castRes.body != null }
                ?: shootDirectionTmp.nor().scl(reach).add(to)

            val hitData = HitData(
                hit.cpy(),
                castRes.body
            )
            result.add(hitData)

        }

        return ShootRaycastResult(
            to.cpy(),
            result,
        )
    }

}
