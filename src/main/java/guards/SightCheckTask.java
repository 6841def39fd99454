/*
 * Behaviour-tree guard that succeeds only when the Seeker object has a target and the injected
 * PathChecker reports a clear line from the seeker's position to that target.
 */
package guards;

import app.tasks.TaskLogger;
import app.tasks.TrackedTask;

import steering.PathChecker;

import com.badlogic.gdx.ai.btree.Task;

import steering.Seeker;

/**
 * Guard: the seeker sees its target (no wall between them).
 */
public class SightCheckTask extends TrackedTask {
    private final PathChecker checker;

    public SightCheckTask(String label, PathChecker checker, TaskLogger logger) {
        super(label, logger);
        this.checker = checker;
    }

    @Override
    protected Task.Status doExecute() {
        Seeker seeker = (Seeker) getObject();
        // The && short-circuits, so canSee is never called with a null target.
        return seeker.getTarget() != null && checker.canSee(seeker.getPosition(), seeker.getTarget())
                ? Task.Status.SUCCEEDED : Task.Status.FAILED;
    }
}
