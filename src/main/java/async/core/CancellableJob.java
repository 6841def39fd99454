/*
 * A coroutine job that can also report the exception that cancelled it.
 */
package async.core;

import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends Job {
    public CancellationException getCancellationException();
}
