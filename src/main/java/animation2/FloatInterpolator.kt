/*
 * Maps a progress value onto a float between two endpoints and passes it to a callback; equality
 * and hash use the endpoints only and ignore the callback.
 */
package animation2

class FloatInterpolator(
    private val start: Float,
    private val end: Float,
    private val callback: (Float) -> Unit,
) : ShootService {

    override fun update(alpha: Float) {
        // Example: start 0, end 8, alpha 0.25 gives 2; alpha outside 0..1 extrapolates past the
        // endpoints.
        callback.invoke(start + (end - start) * alpha)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FloatInterpolator

        if (start != other.start) return false
        return end == other.end
    }

    override fun hashCode(): Int {
        return start.hashCode() * 31 + end.hashCode()
    }

}
