package app.coroutines;

import lang.Result;

import game.util.Unit;

import app.coroutines2.CoroutineIntrinsics;

import functions.PairAction;

import util2.Intrinsics;

public abstract class CoroutinesKt {
    public static final void startCoroutine(PairAction block, Object obj, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The coroutine is created without interception and then passed through
        // interceptedContinuation before it first runs.
        Continuation interceptedContinuation = CoroutineIntrinsics.interceptedContinuation(CoroutineIntrinsics.createCoroutineUnintercepted(block, obj, completion));
        Result.Companion companion = Result.companion;
        // Starting means a single resume with a successful Unit.
        interceptedContinuation.resumeWith(Result.success(Unit.INSTANCE));
    }
}
