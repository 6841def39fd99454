/*
 * Behavior tree whose single root is a Parallel running three subtrees side by side: a path check
 * task, a tree built by AiTreeBuilder from the planner, health packs, nav graph and renderer
 * factory, and a chase tree. All three get the same id, PathChecker and TaskLogger.
 */
package app.tasks;

import app.ai.AiTreeBuilder;

import app.ai.behavior.ChaseBehaviorTree;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.ai.btree.Task;
import com.badlogic.gdx.ai.btree.BehaviorTree;

import checks.PathCheckTask;

import com.badlogic.gdx.ai.btree.branch.Parallel;

import app.geometry.PathPlanner;

import nav.NavGraph;

import noop.RendererFactory;

import steering.PathChecker;

public class WorldTaskChain extends BehaviorTree {

    public WorldTaskChain(String id, PathPlanner planner,
                          Array healthPacks, NavGraph navGraph,
                          PathChecker checker, RendererFactory rendererFactory,
                          TaskLogger logger) {
        // A Parallel built with no arguments uses the Sequence policy. It fails as soon as one
        // child fails and succeeds only when all of them succeed.
        Task root = new Parallel();
        root.addChild(new PathCheckTask(id, checker, logger));

        root.addChild(new AiTreeBuilder(id, planner, healthPacks,
                checker, rendererFactory, navGraph,
                logger));
        root.addChild(new ChaseBehaviorTree(id, checker, logger));
        addChild(root);
    }
}
