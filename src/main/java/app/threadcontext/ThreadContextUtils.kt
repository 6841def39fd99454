/*
 * Sets up and undoes thread context elements for a coroutine context. The element count comes
 * first. Zero yields the NO_THREAD_ELEMENTS marker, exactly one element yields that element's own
 * state, and more yield a ContextValueStack filled in fold order. restoreThreadContext tells these
 * three shapes apart to undo them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.Symbol

internal object ThreadContextUtils {

    val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

    // Counts the thread context elements; a single element is kept itself instead of a count.
    private val countReducer: (Any?, CoroutineContext.Element) -> Any? = { countOrElement, element ->
        if (element is ThreadContextElement<*>) {
            // Worked count: the fold starts at 0, the first element replaces it, the second reads
            // the non-Int value as 1 and gives 2, and the third gives 3.
            val count = countOrElement as? Int ?: 1
            if (count == 0) element else count + 1
        } else {
            countOrElement
        }
    }

    /**
     * Keeps the first ThreadContextElement met in fold order. It is used when a lone element's
     * state was returned directly.
     */
    private val findElementReducer: (Any?, CoroutineContext.Element) -> Any? = { found, element ->
        found as ThreadContextElement<*>? ?: element as? ThreadContextElement<*>
    }

    private val appendStateReducer: (Any?, CoroutineContext.Element) -> Any? = { state, element ->
        val accumulator = state as ContextValueStack

        if (element is ThreadContextElement<*>) {
            accumulator.push(element, element.updateThreadContext(accumulator.context))
        }
        accumulator
    }

    @Suppress("UNCHECKED_CAST")
    fun restoreThreadContext(context: CoroutineContext, values: Any?) {
        if (values === NO_THREAD_ELEMENTS)
            return

        if (values is ContextValueStack) {
            values.restore(context)
            return
        }

        val element = context.fold<Any?>(null, findElementReducer) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, values)
    }

    fun getInitialCount(context: CoroutineContext): Any = context.fold<Any?>(0, countReducer)!!

    @Suppress("UNCHECKED_CAST")
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        // A null count means the caller did not precompute it, so the context is folded here.
        val count = countOrElement ?: getInitialCount(context)

        return when {
            count === 0 -> NO_THREAD_ELEMENTS

            count is Int -> {
                // Each element's update result is pushed in fold order and later restored in
                // reverse.
                val countState = ContextValueStack(context, count)

                return context.fold(countState, appendStateReducer)
            }

            else -> (count as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
