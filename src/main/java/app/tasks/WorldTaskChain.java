package app.tasks;

import app.ai.AiTreeBuilder;

import app.ai.behavior.ChaseBehaviorTree;

import bodies.BodyList;

import btree.Task;
import btree.TaskTree;

import checks.PathCheckTask;

import composite.TaskGroup;

import app.geometry.PathPlanner;

import obstacles.ObstacleSource;

import noop.RendererFactory;

import steering.PathChecker;

public class WorldTaskChain extends TaskTree {

    public WorldTaskChain(String id, PathPlanner planner,
                          BodyList boxes, ObstacleSource getObstacles,
                          PathChecker checker, RendererFactory rendererFactory,
                          TaskLogger logger) {
        // One root group holds three children added in this order: path check, AI tree builder,
        // chase tree. All share id, checker and logger.
        Task root = new TaskGroup();
        root.addChild(new PathCheckTask(id, checker, logger));

        root.addChild(new AiTreeBuilder(id, planner, boxes,
                checker, rendererFactory, getObstacles,
                logger));
        root.addChild(new ChaseBehaviorTree(id, checker, logger));
        addChild(root);
    }
}
