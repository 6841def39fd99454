package game.world;

import player.Player;
import roster.SlotHolder;

import game.entity.EntityRegistry;

import java.util.Iterator;


/*
Processor for events in the game world.
 */
public abstract class EventProcessor {
    // Fields
    private final EntityRegistry gameEntityHolder; // Entity holder of the game
    private final GlobalEventsHolder globalEvents; // Global event storage

    // Constructor, which initializes the object
    public EventProcessor(EntityRegistry gameEntityHolder, GlobalEventsHolder globalEventsHolder) {
        super();
        this.gameEntityHolder = gameEntityHolder;
        this.globalEvents = globalEventsHolder;
    }

    /** Methods
        The main method of processing events.
        Goes through the player creation events and calls handleEvent() for each one
        whose slot has no player yet.
        A player removal event takes the player of its slot out of the map.
     */
    public final void handleEvents() {
        // This iterates the live list, so handleEvent must not add to or remove from the
        // create-player events, or the iterator throws ConcurrentModificationException.
        Iterator iterator = this.globalEvents.getCreatePlayerEvents().iterator();
        Object element;

        // Processing events related to the creation of players.
        while(iterator.hasNext()) {
            element = iterator.next();
            Player event = (Player)element;
            // A slot that already has a player is skipped. Because CreatePlayerProcessor puts the
            // new player into the map, a second event for the same slot in one pass is skipped
            // too.
            if (!this.gameEntityHolder.getPlayers().containsKey(event.getSlot())) {
                this.handleEvent(this.gameEntityHolder, event);
            }
        }

        // processing events associated with player removal
        iterator = this.globalEvents.getRemovePlayerEvents().iterator();
        while (iterator.hasNext()) {
            element = iterator.next();
            this.gameEntityHolder.getPlayers().remove(((SlotHolder) element).getSlot());
        }

    }

    /*
    An abstract method for handling specific events (such as player creation, etc.).
    Its implementation is provided in subclasses
     */
    public abstract void handleEvent(EntityRegistry gameEntityHolder, Player event);
}
