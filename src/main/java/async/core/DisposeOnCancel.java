/*
 * A job node that disposes the handle it was given when the job it is attached to invokes it, and
 * ignores the cause it receives.
 */
package async.core;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobNode;

final class DisposeOnCancel extends JobNode {
    private final DisposableHandle job;

    public DisposeOnCancel(DisposableHandle job) {
        this.job = job;
    }

    public boolean isInvokeOnCancellation() {
        return false;
    }

    @Override
    public void invoke(Throwable cause) {
        job.dispose();
    }
}
