/*
 * Passes its label and logger to ConditionTask and adds no behaviour of its own.
 */
package chase;

import app.tasks.TaskLogger;

import guards.ConditionTask;

/**
 * Guard of the chase: the seeker has a target.
 */
public class StartChaseTask extends ConditionTask {
    public StartChaseTask(String label, TaskLogger logger) {
        super(label, logger);
    }
}
