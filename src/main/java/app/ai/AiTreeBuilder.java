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
   * @param trailStack The references entities that serve as breadcrumbs to the
   * enemy's target.
   * @param avoidance The path checker to help with pursuit navigation.
   * @param renderer The renderer to generate shapes used for displaying state.
   * @param nodeSource The navigation graph.
   * @param logger The log service.
   */
  public AiTreeBuilder(String label, PathPlanner pathfinder, Array trailStack,
      PathChecker avoidance, RendererFactory renderer,
      NavGraph nodeSource, TaskLogger logger) {
    // The whole behavior tree is this builder's single child.
    addChild(
        buildRootTree(label, pathfinder, trailStack, avoidance, renderer,
            nodeSource, logger));
  }

  /**
   * Creates a movement tree.
   *
   * @param label A unique identifier for logging.
   * @param avoidance The path checker.
   * @param renderer The renderer.
   * @param pathfinder The pathfinding service.
   * @param logger The log service.
   * @return The movement tree.
   */
  private Task buildMoveTree(String label,
      PathChecker avoidance, RendererFactory renderer,
      PathPlanner pathfinder, TaskLogger logger) {
    // Tries to check sight, and if it can see a thing, pursues it
    Task sequance = new Sequence();
    sequance.setGuard(
        new ConditionTask(label, logger)
    );
    // Pursue comes before followPath in the selector, so followPath is reached only when pursue is
    // not chosen or fails.
    Task pursue = new PursueTask(label, avoidance, renderer, logger);
    pursue.setGuard(new SightCheckTask(label, avoidance, logger));
    // Each tree gets its own task instances. The label is shared only for logging.
    Task followPath = new FollowPathTask(label, pathfinder, renderer, logger);
    followPath.setGuard(
        new Invert(new SightCheckTask(label, avoidance, logger))
    );
    Task behavior = new Selector();
    behavior.addChild(pursue);
    behavior.addChild(followPath);
    sequance.addChild(behavior);
    return sequance;
  }

  /**
   * Creates an attack tree.
   *
   * @param label The unique identifier to use for logging.
   * @param pathfinder The pathfinding service.
   * @param trailStack The references trails.
   * @param renderer The renderer.
   * @param logger The log service.
   * @return The attack tree.
   */
  private Task buildAttackTree(String label,
      PathPlanner pathfinder, Array trailStack,
      RendererFactory renderer, TaskLogger logger) {
    Task plan = new Sequence();
    // The chance guard gates the whole trail-following sequence before any trail lookup happens.
    plan.setGuard(new ChanceTask(label, 33, logger));
    plan.addChild(
        new FollowTrailTask(label, pathfinder, trailStack,
            renderer, logger));
    return plan;
  }

  /**
   * Creates a flee tree.
   *
   * @param label A unique identifier for logging.
   * @param graph The node source.
   * @param avoidance The path checker.
   * @param pathfinder The pathfinding service.
   * @param renderer The renderer.
   * @param nodes The created breadcrumb nodes used to wind back to the entity.
   * @param logger The log service.
   * @return The flee tree.
   */
  private Task buildFleeTree(String label, NavGraph graph,
      PathChecker avoidance, PathPlanner pathfinder,
      RendererFactory renderer, Array nodes, TaskLogger logger) {
    Task flee = new Selector();
    Task follow = new FollowTrailTask(label, pathfinder, nodes,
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
        new SeekNearestNodeTask(label, graph, avoidance, pathfinder, logger)
    );
    findPath.addChild(
        new ChooseNeighborTask(label, graph, renderer, logger)
    );
    // Trail following is tried before the parallel node search.
    flee.addChild(follow);
    flee.addChild(findPath);
    return flee;
  }

  private Task buildRootTree(String label, PathPlanner pathfinder,
      Array trailStack, PathChecker avoidance, RendererFactory renderer,
      NavGraph nodeSource, TaskLogger logger) {
    // The selector tries attack, then move, then flee in the order they are added, so reordering
    // these calls changes priority.
    Task tree = new Selector();
    tree.addChild(
        buildAttackTree(label, pathfinder, trailStack, renderer, logger));
    tree.addChild(
        buildMoveTree(label, avoidance, renderer,
            pathfinder, logger)
    );
    tree.addChild(
        buildFleeTree(label, nodeSource, avoidance, pathfinder,
            renderer, trailStack, logger)
    );
    return tree;
  }
}
