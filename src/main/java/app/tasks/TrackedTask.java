/*
 * Leaf behavior-tree task that reports its lifecycle to a TaskLogger. Start and end are logged
 * every time. Execute logs only when the status from doExecute differs from the last logged one,
 * so a task that keeps returning RUNNING logs once per run, not every tick.
 */
package app.tasks;

import com.badlogic.gdx.ai.btree.LeafTask;

import com.badlogic.gdx.ai.btree.Task;

public abstract class TrackedTask extends LeafTask {
    private final String label;
    private final TaskLogger logger;
    /**
     * Cleared in both start and end, so the first non-null status after each start is always
     * logged.
     */
    private Task.Status lastStatus;

    public TrackedTask(String label, TaskLogger logger) {
        this.label = label;
        this.logger = logger;
    }

    @Override
    public void end() {
        logger.logEnd(label, getClass().getSimpleName(), lastStatus);
        lastStatus = null;
        super.end();
    }

    @Override
    public void start() {
        super.start();
        lastStatus = null;
        logger.logStart(label, getClass().getSimpleName());
    }

    @Override
    public Task.Status execute() {
        Task.Status status = doExecute();
        if (status != lastStatus) {
            logger.logExecute(label, getClass().getSimpleName(), status);
            lastStatus = status;
        }
        return status;
    }

    protected abstract Task.Status doExecute();

    @Override
    protected Task copyTo(Task task) {
        return task;
    }
}
