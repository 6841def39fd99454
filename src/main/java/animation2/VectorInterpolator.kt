package animation2

import o0.o_2

class VectorInterpolator(
    private val from: o_2,
    private val to: o_2,
    private val callback: (o_2) -> Unit,
) : ShootService {

    /**
     * Reused on every update instead of allocating a new vector per frame.
     */
    private val temp = o_2()

    override fun update(alpha: Float) {
        callback.invoke(temp.x(from).q(to, alpha))
    }

    /**
     * Equality uses only from and to, never the callback, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VectorInterpolator

        if (from != other.from) return false
        if (to != other.to) return false
        return true
    }

    override fun hashCode(): Int {
        return from.hashCode() * 31 + to.hashCode()
    }

}
