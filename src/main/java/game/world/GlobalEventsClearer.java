package game.world;

/*
Global event clear class.
It uses the GlobalEventsHolder class that stores various events (like player creating,
player removing, etc.).
 */
public final class GlobalEventsClearer {
    // Fields
    private final GlobalEventsHolder globalEvents; // Holder that stores various events

    public GlobalEventsClearer(GlobalEventsHolder globalEventsHolder) {
        super();
        this.globalEvents = globalEventsHolder;
    }

    // Clears global game events
    public final void clearAll() {
        // Clears in place, so lists held elsewhere through the getters see the change.
        globalEvents.getCreatePlayerEvents().clear();
        globalEvents.getRemovePlayerEvents().clear();
        globalEvents.getKillEvents().clear();
        globalEvents.getHealthPackageEvents().clear();
        globalEvents.getRespawnEvents().clear();
        globalEvents.getSpawnEvents().clear();

        // Сбрасывает все события
        EventRegistry.INSTANCE.getEvents().clear();
        // These lists are static, so clearing them affects every user of EventRegistry.
        EventRegistry.INSTANCE.getPendingEvents().clear();
    }
}
