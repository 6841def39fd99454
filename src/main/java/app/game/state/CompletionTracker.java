package app.game.state;

import app.client.CountdownTimer;

import events.MatchFinished;
import events.TimerFinished;

import game.world.EventQueue;

public class CompletionTracker {

  private boolean completed = false;

  private final EventQueue stateSource;
  private final CountdownTimer counter;

  public CompletionTracker(EventQueue stateSource, CountdownTimer counter) {
    this.stateSource = stateSource;
    this.counter = counter;
  }

  public boolean isCompleted() {
    return completed;
  }

  public void checkCompletion() {
    // The early return keeps the two finish events from being queued more than once.
    if (completed) {
      return;
    }
    // Both must be at or below zero; 0 minutes and 5 seconds is not finished.
    if (counter.getMinutes() <= 0 && counter.getSeconds() <= 0) {
      completed = true;
      stateSource.getQueued().add(new TimerFinished());
      stateSource.getProcessed().add(new MatchFinished());
    }
  }
}
