package ru.fenrelix.core.weapon.data.selectableWeapon

import com.badlogic.gdx.physics.box2d.World
import o0.o_2
import app.physics2.Team
import app.physics2.WallOnly
import app.physics2.castShot
import app.physics2.linecastBodies
import ru.fenrelix.core.weapon.HitData
import ru.fenrelix.core.weapon.ShootRaycastResult
import kotlin.random.Random

object RaycastShooter {

    private val shootFromTmp = o_2()
    private val shootDirectionTmp = o_2()
    private fun canShoot(world: World, from: o_2, to: o_2): Boolean {
        val wallBlocks = linecastBodies(
            world = world,
            start = from,
            end = to,
            mask = WallOnly,
            stopOnFirstHit = true
        )
        return wallBlocks.isEmpty()
    }

    fun shoot(
        world: World,
        from: o_2,
        direction: o_2,
        shooterTeam: Team,
        distance: Float,
        reach: Float,
        easing: Int = 0,
        pelletCount: Int = 1,
        spread: Int = 0,
    ): ShootRaycastResult {
        // Точка выстрела
        val to = shootFromTmp.x(direction).r().u(distance).b(from)
        // The shot point is reached only if no wall lies between from and to; otherwise the result
        // carries that point and no hits.
        if (!canShoot(world, from, to)) {
            return ShootRaycastResult(
                shootPoint = to.e(),
                hits = emptyList(),
            )
        }

        val result = mutableListOf<HitData>()
        // A Random seeded with easing repeats the same sequence, so equal easing values give the
        // same pellet pattern on every call.
        val spreadInterpolator = Random(easing)

        // With pelletCount 0 no pellet is cast, but the shot point is still returned.
        repeat(pelletCount) {

            // Случайный разброс
            val shootDirection = shootDirectionTmp
                .x(direction)
                .r()
                .s(-spread/2f)
                .s(spreadInterpolator.nextFloat() * spread)

            // Every pellet starts from the shot point, not from the shooter.
            val castRes = castShot(world, to, shootDirection, reach, shooterTeam)

            // When castShot reports no body, the point is ignored and the hit is placed reach
            // units along this pellet's direction, which shootDirectionTmp still holds here.
            val hit = castRes.point?.takeIf { castRes.body != null }
                ?: shootDirectionTmp.r().u(reach).b(to)

            val hitData = HitData(
                position = hit.e(),
                body = castRes.body
            )
            result.add(hitData)

        }

        return ShootRaycastResult(
            shootPoint = to.e(),
            hits = result,
        )
    }

}
