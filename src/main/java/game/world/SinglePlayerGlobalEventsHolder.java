package game.world;

/*
This SinglePlayerGlobalEventsHolder class is a specific implementation of GlobalEventsHolder,
which is intended to work with events in a game running in single player mode
 */
public final class SinglePlayerGlobalEventsHolder extends GlobalEventsHolder {
}
