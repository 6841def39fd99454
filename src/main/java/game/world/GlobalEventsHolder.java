package game.world;

import java.util.ArrayList;
import java.util.List;

/*
класс представляет собой держатель глобальных событий,
 которые относятся ко всей игре, а не к отдельным сущностям.
 */
public abstract class GlobalEventsHolder {
    // Fields
    private final List createPlayerEvents; // Stores events related to player creation
    /**
     * All lists are final and created once, so references taken from the getters stay valid after
     * a clear. Element types are set by the readers: create-player events are cast to GameEvent,
     * respawn events to PlayerRespawned, kill events to KillEvent. An element of another type
     * fails with ClassCastException where it is read.
     */
    private final List removePlayerEvents; // Stores events related to player removal
    private final List entityEvents; // Stores events related to entities
    private final List killEvents; // Stores events related to player elimination
    private final List respawnEvents; // Stores events related to player respawn
    private final List hitEvents; // Stores events related to player being hit
    private final List healthPackageEvents; // Stores events related to pickups
    private final List spawnEvents; // Stores events related to spawning

    // Constructors to initialize various lists for each fields
    public GlobalEventsHolder() {
        this.createPlayerEvents = new ArrayList();
        this.removePlayerEvents = new ArrayList();
        this.entityEvents = new ArrayList();
        this.killEvents = new ArrayList();
        this.respawnEvents = new ArrayList();
        this.hitEvents = new ArrayList();
        this.healthPackageEvents = new ArrayList();
        this.spawnEvents = new ArrayList();
    }

    // Getters:
    public final List getHealthPackageEvents() {
        return this.healthPackageEvents;
    }

    public final List getSpawnEvents() {
        return this.spawnEvents;
    }

    public final List getCreatePlayerEvents() {
        return this.createPlayerEvents;
    }

    public final List getKillEvents() {
        return this.killEvents;
    }

    public final List getRemovePlayerEvents() {
        return this.removePlayerEvents;
    }

    public final List getRespawnEvents() {
        return this.respawnEvents;
    }
}
