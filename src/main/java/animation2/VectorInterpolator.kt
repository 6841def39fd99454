/*
 * Blends one vector toward another by a progress value and passes the blend to a callback;
 * equality and hash compare the endpoint vectors, never the callback.
 */
package animation2

import com.badlogic.gdx.math.Vector2

class VectorInterpolator(
    private val from: Vector2,
    private val to: Vector2,
    private val callback: (Vector2) -> Unit,
) : ShootService {

    private val temp = Vector2()

    override fun update(alpha: Float) {
        // temp is reused on every call, so the callback gets the same instance each time and must
        // copy it to keep the value.
        callback.invoke(temp.set(from).lerp(to, alpha))
    }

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
