/*
 * Records the state that each thread context element's update returned, paired with that element,
 * so the states can be handed back in reverse order. push fills the slots from index 0 upward, and
 * restore walks from the last slot back to the first.
 */
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class ContextValueStack(
    val context: CoroutineContext,
    size: Int,
) {

    private var nextIndex = 0

    private val values = arrayOfNulls<Any>(size)

    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)

    @Suppress("UNCHECKED_CAST")
    fun push(
        element: ThreadContextElement<*>,
        state: Any?,
    ) {
        values[nextIndex] = state
        elements[nextIndex++] = element as ThreadContextElement<Any?>
    }

    /**
     * Reverse order undoes the updates in the opposite order to the one in which they were
     * applied.
     */
    fun restore(context: CoroutineContext) {
        for (index in elements.indices.reversed()) {
            val element = elements[index]!!
            val state = values[index]

            element.restoreThreadContext(context, state)
        }
    }
}
