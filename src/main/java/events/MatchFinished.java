package events;

/**
 * The match is over; its results are to be shown.
 */
public final class MatchFinished {
}
