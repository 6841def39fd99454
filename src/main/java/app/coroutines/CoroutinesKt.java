/*
 * Starts a coroutine from a two-argument block. It creates the coroutine unintercepted with the
 * given receiver and completion, wraps it with the context's interceptor, and resumes it with Unit
 * so it runs until its first suspension or its completion.
 */
package app.coroutines;


import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutinesKt {
    public static final void startCoroutine(Function2 block, Object obj, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation interceptedContinuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, obj, completion));
        interceptedContinuation.resumeWith(Unit.INSTANCE);
    }
}
