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
 * Moves the entity along a path to the nearest inactive health pack.
 */
public class FollowTrailTask extends TrackedTask {

  private final PathPlanner pathPlanner;
  private final ParticleEffectPair steering;
  private final Array<Locatable> healthPacks;
  private final Vector2 scratch = new Vector2();
  //  Set right before the seeker pursues its pickup.
  private Locatable healthPack;
  // Pathfinds to the pickup.
  private Array<Vector2> path;
  // Current path index. Increments when a node is reached.
  private int pathIndex;

  /**
   * Creates a new {@link FollowTrailTask} instance.
   *
   * @param pathPlanner The pathfinding service to find a path to a pickup.
   * @param healthPacks The health pack entities.
   * @param renderer The renderer.
   * @param logger The log service.
   */
  public FollowTrailTask(String label, PathPlanner pathPlanner,
      Array<Locatable> healthPacks, RendererFactory renderer,
      TaskLogger logger) {
    super(label, logger);
    this.pathPlanner = pathPlanner;
    this.healthPacks = healthPacks;
    steering = new ParticleEffectPair(renderer, Colors.green);
  }

  // Returns the nearest inactive health pack, or null if there is none.
  private Locatable nearestHealthPack(Vector2 pos) {
    Locatable nearest = null;
    float minDist = Float.MAX_VALUE;
    for (Locatable e : healthPacks) {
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
  private void steerToHealthPack(Seeker seeker) {
    if (healthPack == null) {
      steering.reset();
      return;
    }
    steering.moveTo(seeker.getPosition(), healthPack.getPosition());
    steering.setVisible(true);
  }

  @Override
  public void end() {
    super.end();
    // Clears tracking state
    healthPack = null;
    path = null;
    pathIndex = 0;
    // Hides visuals
    steering.reset();
  }

  @Override
  protected Task.Status doExecute() {
    Seeker seeker = (Seeker) getObject();
    // A finished goal ends the task before any pickup is chosen or followed.
    if (seeker.getView().getHealthState().isFullHealth()) {
      return Task.Status.SUCCEEDED;
    }
    // A new pickup is chosen when none is held or the held one has become active.
    if (healthPack == null || healthPack.isActive()) {
      healthPack = nearestHealthPack(seeker.getPosition());
      if (healthPack == null) {
        return Status.FAILED;
      }
      // Generate a path to the pickup
      path = pathPlanner.findPath(seeker.getPosition(), healthPack.getPosition());
      if (path == null || path.isEmpty()) {
        return Task.Status.FAILED;
      }
      pathIndex = 0;
    }

    steerToHealthPack(seeker);

    // If close enough to the pickup, finish
    if (seeker.getPosition().dst(healthPack.getPosition()) <= 0.5f) {
      return Task.Status.SUCCEEDED;
    }

    /*
      Gets the next path point from the path, succeeds if there isn't a next
      point in the path.
     */
    if (pathIndex >= path.size) {
      return Task.Status.SUCCEEDED;
    }
    Vector2 nextNode = path.get(pathIndex);
    // Increments the path index if the seeker arrives at the next point
    if (seeker.getPosition().dst(nextNode) <= 0.5f) {
      pathIndex++;
    }

    // Blends the seeker's steer direction toward the next point
    seeker.getInputState().getMoveDirection()
        .lerp(scratch.set(nextNode.x, nextNode.y)
                .sub(seeker.getPosition())
                .nor(),
            0.1f);
    // Cap the steering to not exceed magnitude of 1
    if (seeker.getInputState().getMoveDirection().len() > 1f) {
      seeker.getInputState().getMoveDirection().nor();
    }
    return Task.Status.RUNNING;
  }
}
