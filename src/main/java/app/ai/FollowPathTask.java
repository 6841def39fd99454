package app.ai;

import app.geometry.PathPlanner;

import app.physics2.Entity;

import app.tasks.TaskLogger;

import app.tasks.TrackedTask;

import com.badlogic.gdx.ai.btree.Task;

import com.badlogic.gdx.math.Vector2;

import noop.RendererFactory;

import steering.ProximityKt;

import steering.Seeker;

import ui.palette.Colors;

import ui.palette.ParticleEffectPair;

import com.badlogic.gdx.utils.Array;

/**
 * Steers an entity to a target using pathfinding.
 */
public class FollowPathTask extends TrackedTask {

  private final PathPlanner pathfinder;
  private final Vector2 scratch = new Vector2();
  // Used to visually display the steering the seeker is trying to accomplish.
  private final ParticleEffectPair steering;
  // Set by the task when the task's check passes, tracks the path to follow.
  private Array<Vector2> path;
  /*
    Steering target index of the currently followed pathfinding path.
    Increments as the seeker arrives at each step.
   */
  private int index;

  /**
   * Creates a new {@link FollowPathTask} instance.
   *
   * @param pathfinder The pathfinding service.
   * @param renderer The renderer to create shapes for graphical
   * representations of state.
   * @param logger The task logger to trace state.
   */
  public FollowPathTask(String label, PathPlanner pathfinder,
      RendererFactory renderer, TaskLogger logger) {
    super(label, logger);
    this.pathfinder = pathfinder;
    steering = new ParticleEffectPair(renderer, Colors.orange);
  }

  /**
   * Moves the visual steering particle effect to visually represent the
   * seeker taking to the specified steering dir.
   *
   * @param seeker The entity to base the position from.
   * @param steeringDir The steer dir to travel.
   */
  private void steerTo(Seeker seeker, Vector2 steeringDir) {
    steering.moveTo(seeker.getPosition(), steeringDir);
    steering.setVisible(true);
  }

  @Override
  public void end() {
    super.end();
    path = null;
    index = 0;
    steering.reset();
  }

  @Override
  protected Task.Status doExecute() {
    Seeker seeker = (Seeker) getObject();
    if (seeker.getTarget() == null) {
      return Task.Status.FAILED;
    }
    Entity target = seeker.getTarget();
    // Acquires a navigation path if there isn't one
    if (path == null) {
      // The path is queried only once per run and kept until end, so it is not recomputed when the
      // target entity moves.
      path = pathfinder.findPath(seeker.getPosition(), target.getPosition());
      index = 0;
    }
    // A null result leaves path null, so the next execute queries the planner again.
    if (path == null || path.isEmpty()) {
      return Task.Status.FAILED;
    }
    // Finishes when there are no more steps in the path
    if (path.size <= index) {
      return Task.Status.SUCCEEDED;
    }
    // Gets the next steering target in the path
    Vector2 steeringDir = path.get(index);
    // The marker is moved on every tick, including the tick on which the point is reached.
    steerTo(seeker, steeringDir);
    // Tries to steer, given we're not near the steering target
    if (!ProximityKt.isNear(seeker.getPosition(), steeringDir)) {
      // Blends the seeker's direction toward the normalized steering dir
      seeker.getInputState().getMoveDirection().lerp(
          scratch.set(steeringDir).sub(seeker.getPosition()).nor(),
          0.1f
      );
      return Task.Status.RUNNING;
    }
    /*
    Otherwise the seeker travels to the next spot in its pathfinding line.
    */
    index++;
    // Advancing returns without steering, so the next point is first steered toward on the
    // following execute.
    return Task.Status.RUNNING;
  }
}
