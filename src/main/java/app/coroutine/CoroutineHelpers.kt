/*
 * Runs callbacks on Dispatchers.Main from suspend code; the Result extensions wait for the
 * callback and return the same Result, so they chain.
 */
package app.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchInvoke(block: () -> Unit) {
    withContext(Dispatchers.Main) {
        block.invoke()
    }
}

suspend fun <T> Result<T>.notifyFailure(callback: (Throwable) -> Unit): Result<T> {
    exceptionOrNull()?.let {
        launchInvoke {
            callback.invoke(it)
        }
    }
    return this
}

suspend fun <T> Result<T>.notifySuccess(callback: ((T) -> Unit)?): Result<T> {
    if (isSuccess) {
        // With isSuccess true, getOrNull yields the stored value, so the cast holds.
        @Suppress("UNCHECKED_CAST")
        val success = getOrNull() as T
        launchInvoke {
            callback?.invoke(success)
        }
    }
    return this
}
