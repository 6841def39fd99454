/*
 * Guard that succeeds only for a target on the seeker's current line of fire.
 */
package chase;

import app.tasks.TaskLogger;
import app.tasks.TrackedTask;

import steering.PathChecker;

import com.badlogic.gdx.ai.btree.Task;

import steering.Seeker;

/**
 * Guard of shooting: the target is in the line of fire (the first body on the view ray).
 */
public class AttackTask extends TrackedTask {
    private final PathChecker checker;

    public AttackTask(String label, PathChecker checker, TaskLogger logger) {
        super(label, logger);
        this.checker = checker;
    }

    @Override
    protected Task.Status doExecute() {
        Seeker seeker = (Seeker) getObject();
        // Uses the view direction, not the direction to the target, so it passes only while the
        // seeker already aims at it; a null target fails without calling the checker.
        return seeker.getTarget() != null
                && checker.isInLineOfFire(seeker.getPosition(), seeker.getInputState().getViewDirection(), seeker.getTarget())
                ? Task.Status.SUCCEEDED : Task.Status.FAILED;
    }
}
