/*
 * Detects, once per match, that the countdown has run out, and then posts a TimerFinished to the
 * queued list and a MatchFinished to the processed list of the shared event queue. checkCompletion
 * can be polled repeatedly; the completed latch keeps each event from being added twice.
 */
package app.game.state;

import app.client.CountdownTimer;

import events.MatchFinished;
import events.TimerFinished;

import game.world.EventQueue;

public class CompletionTracker {

  private boolean completed = false;

  private final EventQueue eventQueue;
  private final CountdownTimer timer;

  public CompletionTracker(EventQueue eventQueue, CountdownTimer timer) {
    this.eventQueue = eventQueue;
    this.timer = timer;
  }

  public boolean isCompleted() {
    return completed;
  }

  public void checkCompletion() {
    if (completed) {
      return;
    }
    // Both parts must be at most zero, so 0:00 ends it while 0:01 or 1:00 does not.
    if (timer.getMinutes() <= 0 && timer.getSeconds() <= 0) {
      completed = true;
      eventQueue.getQueued().add(new TimerFinished());
      eventQueue.getProcessed().add(new MatchFinished());
    }
  }
}
