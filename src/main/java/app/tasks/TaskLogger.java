package app.tasks;

import com.badlogic.gdx.ai.btree.Task;

/**
 * TrackedTask passes its label as id and the task's simple class name as tag.
 */
public interface TaskLogger {
    void logStart(String id, String tag);

    void logExecute(String id, String tag, Task.Status result);

    void logEnd(String id, String tag, Task.Status result);
}
