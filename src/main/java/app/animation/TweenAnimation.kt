/*
 * Drives a ShootService target over time: each update maps elapsed time through timing and
 * interpolation, passes the result to target.update and then advances elapsed by delta. Instances
 * come only from Builder, which edits one private instance and returns that same object from
 * build, so builder calls made after build still change it. A repeat count of -1 loops; otherwise
 * the run ends once elapsed reaches repeatCount * duration, onEnd fires, and later updates do
 * nothing until reset.
 */
package app.animation

import animation2.ShootService
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils

class TweenAnimation private constructor(
    private val target: ShootService,
    private var repeatCount: Int = -1,
    private var interpolation: Interpolation = Interpolation.linear,
    private var timing: Timing = Timing.default(),
    private var duration: Float = 1f,
    private var onStart: (() -> Unit)? = null,
    private var onEnd: (() -> Unit)? = null,
) {
    companion object

    private var finished = false
    private var elapsed = 0f

    /**
     * Only meaningful when repeatCount is not -1; for example, 3 repeats of 0.5 give 1.5, and a
     * count of 0 gives 0, so the first update finishes.
     */
    private val totalDuration get() = repeatCount * duration

    class Builder(tweenTarget: ShootService) {
        /**
         * The builder holds the animation under construction from the start.
         */
        private val target = TweenAnimation(tweenTarget)

        fun build(): TweenAnimation {
            return target
        }

        fun duration(duration: Float): Builder {
            target.duration = duration
            return this
        }

        fun interpolation(interpolation: Interpolation): Builder {
            target.interpolation = interpolation
            return this
        }

        fun repeatCount(repeatCount: Int): Builder {
            target.repeatCount = repeatCount
            return this
        }

        fun onEnd(callback: () -> Unit): Builder {
            target.onEnd = callback
            return this
        }
    }

    // A repeat count of -1 loops forever and never completes.
    val isComplete get() = if (repeatCount == -1) false else finished

    fun reset() {
        elapsed = 0f
        finished = false
    }

    fun update(delta: Float) {
        if (isComplete) return
        // Runs only when elapsed is exactly zero, which is the first update after construction or
        // reset, and never for a looping animation.
        if (repeatCount > -1 && elapsed == 0f) onStart?.invoke()
        // Uses elapsed before delta is added, so the first update sees 0. The ratio passes 1 after
        // the first cycle (elapsed 1.2 with duration 0.5 gives 2.4) and is passed to
        // timing.progress as is.
        val interpolatedValue = interpolation.apply(timing.progress(elapsed / duration))
        target.update(interpolatedValue)

        // A looping animation grows elapsed without bound; otherwise the sum goes through MathUtils.clamp
        // with bounds 0 and totalDuration.
        elapsed = if (repeatCount == -1) elapsed + delta else MathUtils.clamp(elapsed + delta, 0f, totalDuration)

        // Because of the clamp, elapsed can reach totalDuration but never exceed it.
        finished = elapsed >= totalDuration

        if (isComplete) onEnd?.invoke()
    }

    /**
     * Compares configuration only; callbacks, elapsed and finished are ignored, so two animations
     * at different points in their runs are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (TweenAnimation::class.java != other?.javaClass) return false

        other as TweenAnimation

        if (target != other.target) return false
        if (repeatCount != other.repeatCount) return false
        if (interpolation != other.interpolation) return false
        if (timing != other.timing) return false
        if (duration != other.duration) return false

        return true
    }

    /**
     * Mixes the same five fields that equals compares, so equal animations hash alike.
     */
    override fun hashCode(): Int {
        var result = target.hashCode()
        result = 31 * result + repeatCount
        result = 31 * result + interpolation.hashCode()
        result = 31 * result + timing.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }
}
