package app.ai.behavior;

import app.tasks.TaskLogger;

import chase.AttackTask;
import chase.StartChaseTask;

import com.badlogic.gdx.ai.btree.branch.DynamicGuardSelector;
import com.badlogic.gdx.ai.btree.branch.Parallel;

import com.badlogic.gdx.ai.btree.Task;

import steering.PathChecker;

import com.badlogic.gdx.ai.btree.decorator.AlwaysSucceed;

/**
 * Behavior tree for entities that chase a target.
 * <p>
 * The root selector holds one Parallel, guarded by {@link StartChaseTask}, with two children:
 * <ol>
 *     <li>{@link MoveToTargetTask}: Turns the entity's aim toward the target.</li>
 *     <li>A subtree running {@link EnableFlagTask}, guarded by {@link AttackTask}.</li>
 * </ol>
 */
public class ChaseBehaviorTree extends AlwaysSucceed {

    /**
     * Constructs a new {@link ChaseBehaviorTree}
     *
     * @param name the name passed to each task
     * @param pathChecker the path checker that tells whether the target is in the line of fire
     * @param taskLogger the task logger
     */
    public ChaseBehaviorTree(String name, PathChecker pathChecker, TaskLogger taskLogger) {
        // The tree's only child is the root selector, and all chase logic sits under it.
        addChild(createRootSelector(name, pathChecker, taskLogger));
    }

    private Task createChaseBranch(String name, PathChecker pathChecker, TaskLogger taskLogger) {
        // Both children run every tick: MoveToTargetTask never ends by itself, and the attack branch
        // failing (no line of fire) leaves the aiming running.
        Task chaseBranch = new Parallel(Parallel.Policy.Selector);
        // The whole branch depends on StartChaseTask passing as its guard.
        chaseBranch.setGuard(new StartChaseTask(name, taskLogger));
        // Order matters: aiming is the first child and the attack branch the second.
        chaseBranch.addChild(new MoveToTargetTask(name, taskLogger, pathChecker));
        chaseBranch.addChild(createAttackBranch(name, pathChecker, taskLogger));

        return chaseBranch;
    }

    private Task createRootSelector(String name, PathChecker pathChecker, TaskLogger taskLogger) {
        // Guards are checked again every tick, so the chase stops as soon as the target is gone.
        Task rootSelector = new DynamicGuardSelector();
        rootSelector.addChild(createChaseBranch(name, pathChecker, taskLogger));

        return rootSelector;
    }

    private Task createAttackBranch(String name, PathChecker pathChecker, TaskLogger taskLogger) {
        Task shootTask = new EnableFlagTask(name, taskLogger);
        // EnableFlagTask runs only while AttackTask, built with the same path checker, allows it.
        shootTask.setGuard(new AttackTask(name, pathChecker, taskLogger));

        // Wrapped in its own DynamicGuardSelector so the guarded task forms a separate subtree.
        return new DynamicGuardSelector(shootTask);
    }
}
