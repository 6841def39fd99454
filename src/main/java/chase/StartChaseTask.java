package chase;

import app.tasks.TaskLogger;
import app.tasks.TrackedTask;

import com.badlogic.gdx.ai.btree.Task;

import steering.Seeker;

/**
 * Guard of the chase: the seeker has a target.
 */
public class StartChaseTask extends TrackedTask {
    public StartChaseTask(String label, TaskLogger logger) {
        super(label, logger);
    }

    @Override
    protected Task.Status createElement() {
        Seeker seeker = (Seeker) getObject();
        return seeker.getTarget() != null ? Task.Status.SUCCEEDED : Task.Status.FAILED;
    }
}
