package events;

/**
 * The match clock has run out.
 */
public final class TimerFinished {
}
