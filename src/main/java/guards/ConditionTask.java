/*
 * Behaviour-tree guard that casts the tree's object to Seeker and succeeds exactly when its target
 * is non-null. A tree built on any other object type throws ClassCastException here.
 */
package guards;

import app.tasks.TaskLogger;
import app.tasks.TrackedTask;

import com.badlogic.gdx.ai.btree.Task;

import steering.Seeker;

/**
 * Guard: the seeker has a target.
 */
public class ConditionTask extends TrackedTask {
    public ConditionTask(String label, TaskLogger logger) {
        super(label, logger);
    }

    @Override
    protected Task.Status doExecute() {
        Seeker seeker = (Seeker) getObject();
        return seeker.getTarget() != null ? Task.Status.SUCCEEDED : Task.Status.FAILED;
    }
}
