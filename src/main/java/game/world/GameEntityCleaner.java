package game.world;

import game.input.EntityChanges;

import game.entity.EntityRegistry;
import game.entity.Player;

import java.util.Iterator;
import java.util.Map;

/*
It contains the logic responsible for clearing the state of entities in the game.
 */
public final class GameEntityCleaner {
    // gameEntityHolder is used to access the entities to which the clearing logic will be applied.
    private final EntityRegistry gameEntityHolder;

    // Constructor to initialize the object
    public GameEntityCleaner(EntityRegistry gameEntityHolder) {
        super();
        this.gameEntityHolder = gameEntityHolder;
    }

    /*
     *  Iterate through a map of players, get the actionQueue of each player and clear the actionQueue of each entity
     */
    public final void clearEntityState() {
        // Every map value must be a Player, or the cast below throws.
        Iterator iterator = this.gameEntityHolder.getPlayers().entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            EntityChanges actionQueue = ((Player)entry.getValue()).getActionQueue();
            // Players stay in the map. Only their action queues are emptied: the current action
            // plus the removed, added and entity lists.
            actionQueue.setShot(null);
            actionQueue.getHits().clear();
            actionQueue.getWeaponDrops().clear();
            actionQueue.getGrenadeThrows().clear();
        }

    }
}
