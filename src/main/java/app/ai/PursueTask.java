package app.ai;

import app.physics2.Entity;

import app.tasks.TaskLogger;

import app.tasks.TrackedTask;

import com.badlogic.gdx.ai.btree.Task;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.math.Vector2;

import noop.RendererFactory;

import noop.SegmentSink;

import steering.AngleMathKt;

import steering.PathChecker;

import steering.ProximityKt;

import steering.Seeker;

import ui.palette.Colors;

import java.util.Random;

/**
 * Organically steers an entity to a target by moving to the left or right of
 * them. Switches steering sides with a gradually increasing chance.
 */
public class PursueTask extends TrackedTask {

  private final PathChecker sightChecker;
  private final RendererFactory renderer;
  /**
   * Reused every tick for the desired direction, which is read by both the blend and desiredLine.
   */
  private final Vector2 scratch = new Vector2();
  private final SegmentSink desiredLine;
  private final SegmentSink directionLine;
  // The current steering target point.
  private Vector2 target;
  // The side to steer to.
  private boolean side;
  // The last steering side used.
  private boolean lastSide;
  // The chance of switching sides is increased with time.
  private float switchChance = 0f;
  /**
   * Used to make a random check for switching steering sides.
   */
  private final Random random = new Random();
  // Tracks how long the current target has been held.
  private float elapsed;

  /**
   * Creates a new {@link PursueTask} instance.
   *
   * @param sightChecker The path checker.
   * @param renderer The renderer to create shapes for a visual representation of
   * state.
   * @param logger The log service.
   */
  public PursueTask(String label, PathChecker sightChecker,
      RendererFactory renderer, TaskLogger logger) {
    super(label, logger);
    this.sightChecker = sightChecker;
    this.renderer = renderer;
    // Both segments are created once and reused for the task's life. start and end only toggle
    // whether they are active.
    desiredLine = renderer.createSegment(new Vector2(),
        new Vector2(), -1f, Colors.yellow);
    directionLine = renderer.createSegment(new Vector2(),
        new Vector2(), -1f, Colors.red);
  }

  /**
   * Creates a visual marker at a position.
   */
  private void drawMarker(Vector2 position) {
    renderer.createPoint(position.cpy(),
        0.1f, 0.5f, Colors.magenta);
  }

  /**
   * Computes an avoidance steering vector to a seeker's perceived target.
   * Uses {@link #side} to determine which way to steer.
   *
   * @param seeker The seeker to steer.
   * @param target The entity the seeker pursues.
   * @return An avoidance steering vector to the desired side of the target.
   */
  private Vector2 computeSteer(Seeker seeker, Entity target) {
    // The target parameter shadows the field, so this reads the entity's position and not the
    // stored steering point.
    Vector2 steer = AngleMathKt.computeSteer(side, target.getPosition(),
        seeker.getPosition(), 1f, 3f);
    // Passes the unit direction from the target's position toward the chosen side point.
    return sightChecker.pointBeforeWall(
        target,
        steer.cpy().sub(target.getPosition()).nor(),
        5f
    );
  }

  /**
   * Checks if the seeker should set a new target point.
   *
   * @param seeker The entity to check.
   * @return A flag, true if the seeker is close to the target or it has been
   * a while since the last update.
   */
  private boolean shouldRetarget(Seeker seeker) {
    // Short-circuit order matters. elapsed only grows while a target exists and has not been
    // reached, so arriving retargets without advancing the timer.
    return target == null ||
        // New target when we arrive at the previous one
        ProximityKt.isNear(seeker.getPosition(), target) ||
        // Retargeting on an interval
        (elapsed += Gdx.graphics.getDeltaTime()) >= 0.25f;
  }

  @Override
  public void end() {
    super.end();
    // Clear targeting state
    target = null;
    elapsed = 0f;
    // Toggles the side to steer left or right later
    lastSide = side = !side;
    switchChance = 0f;
    // Hide the visuals
    desiredLine.setActive(false);
    directionLine.setActive(false);
  }

  @Override
  public void start() {
    super.start();
    desiredLine.setActive(true);
    directionLine.setActive(true);
  }

  @Override
  protected Task.Status doExecute() {
    Seeker seeker = (Seeker) getObject();
    // This local shadows the field. Code below must use this.target to reach the stored steering
    // point.
    Entity target = seeker.getTarget();
    // Selects the steering side for avoidance routing purposes if desired.
    if (shouldRetarget(seeker)) {
      Vector2 steer = computeSteer(seeker, target);
      // Visually marks the desired steering point
      drawMarker(steer);
      // Syncs the last side after the side was toggled, restarting the chance
      if (lastSide != side) {
        lastSide = side;
        switchChance = 0f;
      }
      /*
        Otherwise raises the chance and switches the side to steer if a random
        check meets it.
       */
      else {
        // The chance grows by 0.01 per retarget and is capped at 1. After 10 retargets without a
        // switch it is 0.1, and after 100 a switch is certain.
        switchChance = MathUtils.clamp(
            switchChance + 0.01f,
            0f, 1f);
        if (random.nextFloat() < switchChance) {
          lastSide = side = !side;
          switchChance = 0f;
        }
      }
      // If there's not a path to the steering target, stop the task
      if (!sightChecker.hasLineOfSight(seeker.getPosition(), steer)) {
        // Leaves this.target and elapsed unchanged, so an elapsed value already past 0.25 makes
        // the next execute retarget at once.
        return Task.Status.FAILED;
      }
      // Otherwise, continue to arrive at the steering target
      else {
        this.target = steer;
        elapsed = 0f;
      }
    }
    scratch.set(this.target).sub(seeker.getPosition()).nor();
    // Seeker manages steering smoothing
    seeker.getInputState().getMoveDirection().lerp(scratch, 0.1f);
    // Visually represents the desired direction
    desiredLine.onSegment(seeker.getPosition(), scratch);
    // Redraws the segment from the current direction every update
    directionLine.onSegment(seeker.getPosition(), seeker.getInputState().getMoveDirection());
    return Task.Status.RUNNING;
  }
}
