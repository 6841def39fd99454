package app.tasks;

import com.badlogic.gdx.ai.btree.LeafTask;

import com.badlogic.gdx.ai.btree.Task;

public abstract class TrackedTask extends LeafTask {
    private final String tag;
    private final TaskLogger logger;
    private Task.Status lastElement;

    public TrackedTask(String tag, TaskLogger logger) {
        this.tag = tag;
        this.logger = logger;
    }

    @Override
    public void end() {
        logger.logEnd(tag, getClass().getSimpleName(), lastElement);
        // Logged before clearing, so end reports the last status, or null if execute never ran.
        lastElement = null;
        super.end();
    }

    @Override
    public void start() {
        super.start();
        // Cleared so that the first execute after start always logs.
        lastElement = null;
        logger.logStart(tag, getClass().getSimpleName());
    }

    @Override
    public Task.Status execute() {
        Task.Status element = createElement();
        // Logs only when the status changes, so repeated identical results are not logged again.
        if (element != lastElement) {
            logger.logExecute(tag, getClass().getSimpleName(), element);
            lastElement = element;
        }
        return element;
    }

    protected abstract Task.Status createElement();

    @Override
    protected Task copyTo(Task task) {
        return task;
    }
}
