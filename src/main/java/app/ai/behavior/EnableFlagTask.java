package app.ai.behavior;

import app.tasks.TaskLogger;
import app.tasks.TrackedTask;

import com.badlogic.gdx.ai.btree.Task;

import steering.Seeker;

/**
 * Task that sets the attacking flag on the seeker's InputState while it runs,
 * clears it when it ends, and always reports running.
 */
@SuppressWarnings("rawtypes")
public class EnableFlagTask extends TrackedTask {

    /**
     * Constructs a behavior task that enables the attacking flag while running.
     *
     * @param nodeName The name assigned to this behavior node.
     * @param logger The task logger.
     */
    public EnableFlagTask(String nodeName, TaskLogger logger) {
        super(nodeName, logger);
    }

    @Override
    public void end() {
        // The flag is cleared after the base end, so attacking stops whenever end() runs.
        super.end();
        ((Seeker) getObject()).getInputState().setShooting(false);
    }

    @Override
    protected Task.Status doExecute() {
        ((Seeker) getObject()).getInputState().setShooting(true);
        // Always RUNNING, so the task never completes by itself. The flag stays set until end().
        return Task.Status.RUNNING;
    }
}
