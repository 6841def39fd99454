/*
 * Callback that a suspended computation resumes through, paired with the context it runs in.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
