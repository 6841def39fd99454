package game.input;

import java.util.ArrayList;
import java.util.List;

import events.ShootEvent;

/**
 * The getters return the live lists, so changes made through them are seen by every holder of this
 * instance.
 */
public final class EntityChanges {

   private final List entities = new ArrayList();
   private final List removed = new ArrayList();
   private List added = new ArrayList();
   private ShootEvent current;

   public final List getAdded() {
      return this.added;
   }

   public final List getRemoved() {
      return this.removed;
   }

   public final ShootEvent getCurrent() {
      // Null until setCurrent is called.
      return this.current;
   }

   public final List getEntities() {
      return this.entities;
   }

   public final void setCurrent(ShootEvent current) {
      this.current = current;
   }
}
