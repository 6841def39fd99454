package async.core;

import app.coroutines.Continuation;

import game.util.Result;
import game.util.ResultKt;

/**
 * When the job completes, resumes the continuation: a failure with the cause if the job completed
 * exceptionally, otherwise the recovered state as success.
 */
final class ResumeOnFailure extends JobNode {
    private final CancellableContinuation continuation;

    public ResumeOnFailure(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public boolean isInvokeOnCancellation() {
        return false;
    }

    @Override
    public void invoke(Throwable cause) {
        // Reads the job's final state rather than the cause argument.
        Object result = getJob().getState();
        if (result instanceof CompletedExceptionally) {
            Continuation cancellableContinuation = continuation;
            Result.Companion companion = Result.Companion;
            cancellableContinuation.resumeWith(Result.b(ResultKt.createFailure(((CompletedExceptionally) result).cause)));
        } else {
            Continuation cancellableContinuation2 = continuation;
            Result.Companion companion2 = Result.Companion;
            cancellableContinuation2.resumeWith(Result.b(Exceptions.recover(result)));
        }
    }
}
