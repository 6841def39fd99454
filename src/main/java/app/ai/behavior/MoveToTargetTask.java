package app.ai.behavior;

import app.physics2.Entity;

import app.tasks.TaskLogger;
import app.tasks.TrackedTask;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.ai.btree.Task;

import steering.AngleMathKt;
import steering.PathChecker;
import steering.Seeker;

/**
 * Behavior task that handles aiming a {@link Seeker} agent at its target.
 * <p>
 * The agent's direction is turned toward the target unless the
 * {@link PathChecker} reports the target already in the line of fire.
 */
@SuppressWarnings("rawtypes")
public class MoveToTargetTask extends TrackedTask {

    private final Vector2 aim = new Vector2();
    private final Vector2 toTarget = new Vector2();
    private final PathChecker sightChecker;

    /**
     * Constructs a task that aims the agent at its chase target.
     *
     * @param name The name assigned to this task.
     * @param logger The task logger.
     * @param sightChecker Utility used to determine if the target is in the line of fire.
     */
    public MoveToTargetTask(String name, TaskLogger logger, PathChecker sightChecker) {
        super(name, logger);
        this.sightChecker = sightChecker;
    }

    @Override
    public void end() {
        // The direction is cleared after the base end, so the seeker stops aiming once the task
        // ends.
        super.end();
        ((Seeker) getObject()).getInputState().getViewDirection().set(Vector2.Zero);
    }

    @Override
    protected Task.Status doExecute() {
        Seeker seeker = (Seeker) getObject();
        Entity target = seeker.getTarget();
        // Vector from the seeker to its chase target. Reusing the field avoids an allocation on
        // every tick.
        toTarget.set(target.getPosition()).sub(seeker.getPosition());

        // Within 0.01 of the target, keep running with the direction unchanged and never normalize
        // a near-zero vector.
        if (toTarget.isZero(0.01F)) {
            return Task.Status.RUNNING;
        }
        toTarget.nor();
        // With no current direction, seed it from the last direction, or from the desired one if
        // there is none, and skip turning this tick.
        if (seeker.getInputState().getViewDirection().isZero(0.01F)) {
            if (seeker.getInputState().getMoveDirection().isZero(0.01F)) {
                seeker.getInputState().getViewDirection().set(toTarget);
            } else {
                seeker.getInputState().getViewDirection().set(seeker.getInputState().getMoveDirection());
            }
            return Task.Status.RUNNING;
        }

        aim.set(seeker.getInputState().getViewDirection()).nor();
        // While the target is in the line of fire, the current direction is left as it is.
        if (sightChecker.isInLineOfFire(seeker.getPosition(), aim, target)) {
            return Task.Status.RUNNING;
        }

        // Turns partly toward the target using alignTo with 0.2. Every path of this method reports
        // RUNNING.
        AngleMathKt.alignTo(aim, toTarget, 0.2F);
        seeker.getInputState().getViewDirection().set(aim);

        return Task.Status.RUNNING;
    }
}
