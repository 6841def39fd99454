/*
 * Holds what entities changed: grenade throws, hits and weapon drops as lists, plus one shot. The
 * getters return the lists themselves, so callers fill them by adding to them.
 */
package game.input;

import java.util.ArrayList;
import java.util.List;

import events.ShootEvent;

public final class EntityChanges {

   private final List grenadeThrows = new ArrayList();
   private final List hits = new ArrayList();
   private List weaponDrops = new ArrayList();
   private ShootEvent shot;

   public final List getWeaponDrops() {
      return this.weaponDrops;
   }

   public final List getHits() {
      return this.hits;
   }

   public final ShootEvent getShot() {
      // Null until setShot is called.
      return this.shot;
   }

   public final List getGrenadeThrows() {
      return this.grenadeThrows;
   }

   public final void setShot(ShootEvent shot) {
      this.shot = shot;
   }
}
