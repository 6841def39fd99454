/*
 * Converts elapsed time, counted in durations, to progress; the default keeps only the fraction,
 * so 2.25 gives 0.25.
 */
package app.animation

/**
 * Turns elapsed time in durations into the progress handed to the interpolation.
 */
fun interface Timing {
    fun progress(time: Float): Float

    companion object {
        /** Each repeat starts again from 0. */
        fun default(): Timing = Timing { it % 1f }
    }
}
