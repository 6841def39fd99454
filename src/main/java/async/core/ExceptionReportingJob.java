package async.core;

import app.coroutines.CoroutineContext;

class ExceptionReportingJob extends AbstractCoroutine {
    public ExceptionReportingJob(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
