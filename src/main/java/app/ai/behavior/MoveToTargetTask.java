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
 * Behavior task that handles moving a {@link Seeker} agent toward its target.
 * <p>
 * The agent's direction is turned toward the target unless the
 * {@link PathChecker} reports the current direction as blocked.
 */
@SuppressWarnings("rawtypes")
public class MoveToTargetTask extends TrackedTask {

    private final Vector2 steeringForce = new Vector2();
    private final Vector2 desiredVelocity = new Vector2();
    private final PathChecker obstacleAvoider;

    /**
     * Constructs a task that moves the agent toward its chase target.
     *
     * @param name The name assigned to this task.
     * @param logger The task logger.
     * @param obstacleAvoider Utility used to determine if a path is blocked.
     */
    public MoveToTargetTask(String name, TaskLogger logger, PathChecker obstacleAvoider) {
        super(name, logger);
        this.obstacleAvoider = obstacleAvoider;
    }

    @Override
    public void end() {
        // The direction is cleared after the base end, so the seeker stops moving once the task
        // ends.
        super.end();
        ((Seeker) getObject()).getShape().getViewDirection().set(Vector2.Zero);
    }

    @Override
    protected Task.Status createElement() {
        Seeker seeker = (Seeker) getObject();
        Entity owner = seeker.getTarget();
        // Vector from the seeker to its chase target. Reusing the field avoids an allocation on
        // every tick.
        desiredVelocity.set(owner.getPosition()).sub(seeker.getPosition());

        // Within 0.01 of the target, keep running with the direction unchanged and never normalize
        // a near-zero vector.
        if (desiredVelocity.isZero(0.01F)) {
            return Task.Status.RUNNING;
        }
        desiredVelocity.nor();
        // With no current direction, seed it from the last direction, or from the desired one if
        // there is none, and skip turning this tick.
        if (seeker.getShape().getViewDirection().isZero(0.01F)) {
            if (seeker.getShape().getMoveDirection().isZero(0.01F)) {
                seeker.getShape().getViewDirection().set(desiredVelocity);
            } else {
                seeker.getShape().getViewDirection().set(seeker.getShape().getMoveDirection());
            }
            return Task.Status.RUNNING;
        }

        steeringForce.set(seeker.getShape().getViewDirection()).nor();
        // While the path ahead is blocked, the current direction is left as it is.
        if (obstacleAvoider.isBlocked(seeker.getPosition(), steeringForce, owner)) {
            return Task.Status.RUNNING;
        }

        // Turns partly toward the target using alignTo with 0.2. Every path of this method reports
        // RUNNING.
        AngleMathKt.alignTo(steeringForce, desiredVelocity, 0.2F);
        seeker.getShape().getViewDirection().set(steeringForce);

        return Task.Status.RUNNING;
    }
}
