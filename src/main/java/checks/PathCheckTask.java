/*
 * Target selection run as a behaviour-tree task; it writes the seeker's target on every run, even
 * when nothing changes.
 */
package checks;

import app.tasks.TaskLogger;
import app.tasks.TrackedTask;

import app.physics2.Entity;

import steering.PathChecker;

import com.badlogic.gdx.ai.btree.Task;

import steering.Seeker;

/**
 * Chooses the seeker's target: the nearest living player of another team among those its sensor
 * holds that it can see; a sensed target behind a wall is kept. Fails when the target changed, so
 * the whole tree starts over and plans for the new one.
 */
public class PathCheckTask extends TrackedTask {
    private final PathChecker checker;

    public PathCheckTask(String label, PathChecker checker, TaskLogger logger) {
        super(label, logger);
        this.checker = checker;
    }

    @Override
    protected Task.Status doExecute() {
        Seeker seeker = (Seeker) getObject();
        Entity current = seeker.getTarget();
        Entity nearest = null;
        for (Object sensed : seeker.getSensedPlayers()) {
            Entity entity = (Entity) sensed;
            // A sensed player must be on another team, alive and visible; distances are compared
            // squared, so visible enemies 3 and 5 units away compare as 9 and 25 and the first
            // wins.
            if (entity.getTeam() != seeker.getTeam() && !entity.getView().getHealthState().isDead()
                    && checker.canSee(seeker.getPosition(), entity)
                    && (nearest == null || entity.getPosition().dst2(seeker.getPosition()) < nearest.getPosition().dst2(seeker.getPosition()))) {
                nearest = entity;
            }
        }
        // Without a visible candidate, the current target stays only while the sensor still holds
        // that same object, compared by identity, and it is alive.
        if (nearest == null && current != null && seeker.getSensedPlayers().contains(current, true)
                && !current.getView().getHealthState().isDead()) {
            nearest = current;
        }
        seeker.setTarget(nearest);
        // A reference comparison: keeping the target, or having none before and after, succeeds.
        return nearest == current ? Task.Status.SUCCEEDED : Task.Status.FAILED;
    }
}
