/*
 * Sets a 9000-tick end on CountdownTimer, moves its current tick by hand and checks minutes,
 * seconds and CompletionTracker's events. At 30 ticks a second, 9000 ticks are 300 s, hence 5
 * minutes at tick 0. Tick 8969 leaves 31 ticks, just over a second, and the match is not over.
 * Tick 8971 leaves 29, under a second, and it is.
 */
package app.game.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.client.CountdownTimer;
import events.MatchFinished;
import events.TimerFinished;
import game.world.EventQueue;
import org.junit.jupiter.api.Test;

/** The match clock as SinglePlayerSimulation drives it: 9000 ticks at 30 Hz, then the finish events once. */
class MatchClockTest {
    @Test
    void fiveMinutesThenFinishEventsOnce() {
        CountdownTimer timer = new CountdownTimer();
        timer.setEndTick(9000);
        EventQueue queue = new EventQueue();
        CompletionTracker tracker = new CompletionTracker(queue, timer);
        timer.setCurrentTick(0);
        assertEquals(5, timer.getMinutes());
        timer.setCurrentTick(8969);
        tracker.checkCompletion();
        assertFalse(tracker.isCompleted());
        assertEquals(0, timer.getMinutes());
        assertEquals(1, timer.getSeconds());
        timer.setCurrentTick(8971);
        tracker.checkCompletion();
        // The repeated call must add no second event to either list.
        tracker.checkCompletion();
        assertTrue(tracker.isCompleted());
        assertEquals(1, queue.getQueued().size());
        assertTrue(queue.getQueued().get(0) instanceof TimerFinished);
        assertEquals(1, queue.getProcessed().size());
        assertTrue(queue.getProcessed().get(0) instanceof MatchFinished);
    }
}
