package game.world;

import java.util.ArrayList;
import java.util.List;

/*
Represents the event queue in the game world
 */
public final class EventQueue {
    /**
     * Both getters hand out these live lists, not copies. The raw List type does not check element
     * types.
     */
    private final List queued;  // Events that are queued
    private final List processed;  // Events that are processed

    // Initializes event queues
    public EventQueue() {
        queued = new ArrayList();  // Initializing the queued events list
        processed = new ArrayList();  // Initializing the processed events list
    }

    // Returns the events that are queued
    public final List getQueued() {
        return this.queued;
    }

    // Returns the events that are processed
    public final List getProcessed() {
        return this.processed;
    }
}
