package app.ai;

import app.geometry.PathPlanner;

import app.physics2.Locatable;

import app.tasks.TaskLogger;

import app.tasks.TrackedTask;

import com.badlogic.gdx.ai.btree.Task;

import com.badlogic.gdx.math.Vector2;

import noop.RendererFactory;

import steering.Seeker;

import ui.palette.Colors;

import ui.palette.ParticleEffectPair;

import com.badlogic.gdx.utils.Array;

/**
 * Moves the entity along a path to the nearest inactive trail entity.
 */
public class FollowTrailTask extends TrackedTask {

  private final PathPlanner trailFinder;
  private final ParticleEffectPair steering;
  private final Array<Locatable> entities;
  private final Vector2 scratch = new Vector2();
  //  Set right before the seeker pursues its trail.
  private Locatable trail;
  // Pathfinds to the trail.
  private Array<Vector2> trailPath;
  // Current path index. Increments when a node is reached.
  private int pathIndex;

  /**
   * Creates a new {@link FollowTrailTask} instance.
   *
   * @param trailFinder The pathfinding service to find a path to a trail.
   * @param entities The references trail entities.
   * @param renderer The renderer.
   * @param logger The log service.
   */
  public FollowTrailTask(String label, PathPlanner trailFinder,
      Array<Locatable> entities, RendererFactory renderer,
      TaskLogger logger) {
    super(label, logger);
    this.trailFinder = trailFinder;
    this.entities = entities;
    steering = new ParticleEffectPair(renderer, Colors.green);
  }

  // Returns the nearest inactive trail entity, or null if there is none.
  private Locatable nearestTrail(Vector2 pos) {
    Locatable nearest = null;
    float minDist = Float.MAX_VALUE;
    for (Locatable e : entities) {
      // Only inactive entities qualify. While nearest is null the distance test is skipped, and
      // ties keep the earlier entity.
      if ((nearest == null || pos.dst2(e.getPosition()) < minDist) && !e.isActive()) {
        minDist = pos.dst2(e.getPosition());
        nearest = e;
      }
    }
    return nearest;
  }

  /**
   * Draws a line from a seeker position to its steering destination.
   * Hides it once the seeker has no movement target.
   *
   * @param seeker The seeker to render from the position of.
   */
  private void steerToTrail(Seeker seeker) {
    if (trail == null) {
      steering.reset();
      return;
    }
    steering.moveTo(seeker.getPosition(), trail.getPosition());
    steering.setVisible(true);
  }

  @Override
  public void end() {
    super.end();
    // Clears tracking state
    trail = null;
    trailPath = null;
    pathIndex = 0;
    // Hides visuals
    steering.reset();
  }

  @Override
  protected Task.Status createElement() {
    Seeker seeker = (Seeker) getObject();
    // A finished goal ends the task before any trail is chosen or followed.
    if (seeker.getView().getHealthState().isFullHealth()) {
      return Task.Status.SUCCEEDED;
    }
    // A new trail is chosen when none is held or the held one has become active.
    if (trail == null || trail.isActive()) {
      trail = nearestTrail(seeker.getPosition());
      if (trail == null) {
        return Status.FAILED;
      }
      // Generate a path to the trail
      trailPath = trailFinder.findPath(seeker.getPosition(), trail.getPosition());
      if (trailPath == null || trailPath.isEmpty()) {
        return Task.Status.FAILED;
      }
      pathIndex = 0;
    }

    steerToTrail(seeker);

    // If close enough to the trail, finish
    if (seeker.getPosition().dst(trail.getPosition()) <= 0.5f) {
      return Task.Status.SUCCEEDED;
    }

    /*
      Gets the next path point from the path, succeeds if there isn't a next
      point in the path.
     */
    if (pathIndex >= trailPath.size) {
      return Task.Status.SUCCEEDED;
    }
    Vector2 nextNode = trailPath.get(pathIndex);
    // Increments the path index if the seeker arrives at the next point
    if (seeker.getPosition().dst(nextNode) <= 0.5f) {
      pathIndex++;
    }

    // Blends the seeker's steer direction toward the next point
    seeker.getShape().getMoveDirection()
        .lerp(scratch.set(nextNode.x, nextNode.y)
                .sub(seeker.getPosition())
                .nor(),
            0.1f);
    // Cap the steering to not exceed magnitude of 1
    if (seeker.getShape().getMoveDirection().len() > 1f) {
      seeker.getShape().getMoveDirection().nor();
    }
    return Task.Status.RUNNING;
  }
}
