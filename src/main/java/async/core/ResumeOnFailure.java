/*
 * A job node that resumes a waiting continuation with the final state of the job it is attached
 * to.
 */
package async.core;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupportKt;

import kotlin.ResultKt;

final class ResumeOnFailure extends JobNode {
    private final CancellableContinuation continuation;

    public ResumeOnFailure(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    public boolean isInvokeOnCancellation() {
        return false;
    }

    @Override
    public void invoke(Throwable cause) {
        // The job's own state is read rather than the cause argument, so a successful result
        // reaches the continuation as well as a failure.
        Object result = getJob().getState$kotlinx_coroutines_core();
        if (result instanceof CompletedExceptionally) {
            // A job that ended exceptionally resumes the continuation with a failed Result
            // carrying the same cause.
            continuation.resumeWith(ResultKt.createFailure(((CompletedExceptionally) result).cause));
        } else {
            // unboxState unwraps a boxed state so the continuation receives the plain value.
            continuation.resumeWith(JobSupportKt.unboxState(result));
        }
    }
}
