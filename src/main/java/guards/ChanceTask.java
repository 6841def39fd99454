/*
 * Random guard, rolled again on every execution.
 */
package guards;

import app.tasks.TaskLogger;
import app.tasks.TrackedTask;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.ai.btree.Task;

/**
 * Guard that passes with the given chance in percent.
 */
public class ChanceTask extends TrackedTask {
    private final int percent;

    public ChanceTask(String label, int percent, TaskLogger logger) {
        super(label, logger);
        this.percent = percent;
    }

    @Override
    protected Task.Status doExecute() {
        // MathUtils.random(99) yields 0 to 99 inclusive, so percent 25 passes on 0 to 24; 0 never
        // passes and 100 always does.
        return MathUtils.random(99) < percent ? Task.Status.SUCCEEDED : Task.Status.FAILED;
    }
}
