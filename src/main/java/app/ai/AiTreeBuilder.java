package app.ai;

import app.geometry.PathPlanner;

import app.tasks.TaskLogger;

import com.badlogic.gdx.ai.btree.branch.Parallel;

import com.badlogic.gdx.ai.btree.branch.Selector;

import com.badlogic.gdx.ai.btree.branch.Sequence;

import com.badlogic.gdx.ai.btree.Task;

import com.badlogic.gdx.ai.btree.Decorator;

import com.badlogic.gdx.ai.btree.decorator.Invert;

import guards.ChanceTask;

import guards.ConditionTask;

import guards.SightCheckTask;

import nav.NavGraph;

import noop.RendererFactory;

import steering.PathChecker;

import com.badlogic.gdx.utils.Array;

/**
 * Compiles enemy behavior tasks.
 */
public class AiTreeBuilder extends Decorator {

  /**
   * Creates a new {@link AiTreeBuilder}.
   *
   * @param pathfinder The pathfinding service.
   * @param healthPacks The health pack entities the bot walks to when hurt.
   * @param sightChecker The path checker to help with pursuit navigation.
   * @param renderer The renderer to generate shapes used for displaying state.
   * @param navGraph The navigation graph.
   * @param logger The log service.
   */
  public AiTreeBuilder(String label, PathPlanner pathfinder, Array healthPacks,
      PathChecker sightChecker, RendererFactory renderer,
      NavGraph navGraph, TaskLogger logger) {
    // The whole behavior tree is this builder's single child.
    addChild(
        buildRootTree(label, pathfinder, healthPacks, sightChecker, renderer,
            navGraph, logger));
  }

  /**
   * Creates a chase tree.
   *
   * @param label A unique identifier for logging.
   * @param sightChecker The path checker.
   * @param renderer The renderer.
   * @param pathfinder The pathfinding service.
   * @param logger The log service.
   * @return The chase tree.
   */
  private Task buildChaseTree(String label,
      PathChecker sightChecker, RendererFactory renderer,
      PathPlanner pathfinder, TaskLogger logger) {
    // Tries to check sight, and if it can see a thing, pursues it
    Task sequence = new Sequence();
    sequence.setGuard(
        new ConditionTask(label, logger)
    );
    // Pursue comes before followPath in the selector, so followPath is reached only when pursue is
    // not chosen or fails.
    Task pursue = new PursueTask(label, sightChecker, renderer, logger);
    pursue.setGuard(new SightCheckTask(label, sightChecker, logger));
    // Each tree gets its own task instances. The label is shared only for logging.
    Task followPath = new FollowPathTask(label, pathfinder, renderer, logger);
    followPath.setGuard(
        new Invert(new SightCheckTask(label, sightChecker, logger))
    );
    Task behavior = new Selector();
    behavior.addChild(pursue);
    behavior.addChild(followPath);
    sequence.addChild(behavior);
    return sequence;
  }

  /**
   * Creates a healing tree.
   *
   * @param label The unique identifier to use for logging.
   * @param pathfinder The pathfinding service.
   * @param healthPacks The pickup entities.
   * @param renderer The renderer.
   * @param logger The log service.
   * @return The healing tree.
   */
  private Task buildHealingTree(String label,
      PathPlanner pathfinder, Array healthPacks,
      RendererFactory renderer, TaskLogger logger) {
    Task plan = new Sequence();
    // The chance guard gates the whole trail-following sequence before any pickup lookup happens.
    plan.setGuard(new ChanceTask(label, 33, logger));
    plan.addChild(
        new FollowTrailTask(label, pathfinder, healthPacks,
            renderer, logger));
    return plan;
  }

  /**
   * Creates a patrol tree.
   *
   * @param label A unique identifier for logging.
   * @param navGraph The node source.
   * @param sightChecker The path checker.
   * @param pathfinder The pathfinding service.
   * @param renderer The renderer.
   * @param healthPacks The health pack entities.
   * @param logger The log service.
   * @return The patrol tree.
   */
  private Task buildPatrolTree(String label, NavGraph navGraph,
      PathChecker sightChecker, PathPlanner pathfinder,
      RendererFactory renderer, Array healthPacks, TaskLogger logger) {
    Task flee = new Selector();
    Task follow = new FollowTrailTask(label, pathfinder, healthPacks,
        renderer, logger);
    follow.setGuard(new ChanceTask(label, 85, logger));
    // Both children below write the seeker's direction. SeekNearestNodeTask sets it directly,
    // while ChooseNeighborTask blends it and also zeroes velocity.
    // Join: once SeekNearestNodeTask has reached its node it is not restarted, and
    // ChooseNeighborTask walks on alone.
    Task findPath = new Parallel(Parallel.Orchestrator.Join);
    findPath.setGuard(
        new Invert(new ChanceTask(label, 85, logger))
    );
    findPath.addChild(
        new SeekNearestNodeTask(label, navGraph, sightChecker, pathfinder, logger)
    );
    findPath.addChild(
        new ChooseNeighborTask(label, navGraph, renderer, logger)
    );
    // Trail following is tried before the parallel node search.
    flee.addChild(follow);
    flee.addChild(findPath);
    return flee;
  }

  private Task buildRootTree(String label, PathPlanner pathfinder,
      Array healthPacks, PathChecker sightChecker, RendererFactory renderer,
      NavGraph navGraph, TaskLogger logger) {
    // The selector tries healing, then chase, then patrol in the order they are added, so reordering
    // these calls changes priority.
    Task tree = new Selector();
    tree.addChild(
        buildHealingTree(label, pathfinder, healthPacks, renderer, logger));
    tree.addChild(
        buildChaseTree(label, sightChecker, renderer,
            pathfinder, logger)
    );
    tree.addChild(
        buildPatrolTree(label, navGraph, sightChecker, pathfinder,
            renderer, healthPacks, logger)
    );
    return tree;
  }
}
