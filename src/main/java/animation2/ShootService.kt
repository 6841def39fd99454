/*
 * Receives the eased tween progress through update, once per tween step.
 */
package animation2

/**
 * Tween target: receives the eased progress (0 to 1) on every update of its TweenAnimation.
 */
interface ShootService {
    fun update(alpha: Float)
}
