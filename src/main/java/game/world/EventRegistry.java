/*
 * Holds two shared lists reached through the single INSTANCE; the getters return the same mutable
 * lists, and GlobalEventsClearer.clearAll empties both.
 */
package game.world;

import java.util.ArrayList;
import java.util.List;

public final class EventRegistry {
    public static final EventRegistry INSTANCE;
    private static final List events;
    private static final List pendingEvents;

    public final List getPendingEvents() {
        return pendingEvents;
    }

    public final List getEvents() {
        return events;
    }

    private EventRegistry() {
    }

    // Инициализация списков событий
    static {
        EventRegistry instance = new EventRegistry();
        INSTANCE = instance;
        events = new ArrayList();
        pendingEvents = new ArrayList();
    }
}
