/*
 * Runs a ChanceTask 3000 times each at 0, 100 and 33 percent and counts the SUCCEEDED results,
 * with a logger that does nothing and a fixed MathUtils seed.
 */
package guards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.tasks.TaskLogger;
import com.badlogic.gdx.ai.btree.Task;
import com.badlogic.gdx.math.MathUtils;
import org.junit.jupiter.api.Test;

class ChanceTaskTest {
    /**
     * Logs nothing, so the 9000 executions print no output.
     */
    static final TaskLogger QUIET = new TaskLogger() {
        public void logStart(String id, String tag) { }
        public void logExecute(String id, String tag, Task.Status result) { }
        public void logEnd(String id, String tag, Task.Status result) { }
    };

    static int passes(int percent) {
        ChanceTask task = new ChanceTask("bot", percent, QUIET);
        int passed = 0;
        for (int i = 0; i < 3000; i++) {
            if (task.execute() == Task.Status.SUCCEEDED) {
                passed++;
            }
        }
        return passed;
    }

    @Test
    void passesWithTheGivenChanceInPercent() {
        MathUtils.random.setSeed(7);
        assertEquals(0, passes(0));
        assertEquals(3000, passes(100));
        int third = passes(33);
        // 33% of 3000 is 990; the window from 900 to 1100 allows for random spread around it.
        assertTrue(third > 900 && third < 1100, "33% of 3000: " + third);
    }
}
