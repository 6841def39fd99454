/*
 * A coroutine that sends its unhandled job exceptions to the exception handling of its own
 * context.
 */
package async.core;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

class ExceptionReportingJob extends AbstractCoroutine {
    public ExceptionReportingJob(CoroutineContext parentContext, boolean active) {
        // The true argument makes the coroutine attach to the parent job found in parentContext.
        super(parentContext, true, active);
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        // Returning true marks the exception as handled once it has been reported.
        return true;
    }
}
