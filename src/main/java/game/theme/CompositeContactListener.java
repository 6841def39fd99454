/*
 * Lets several Box2D contact listeners share the single listener a World accepts by fanning every
 * callback out to them. The list is set at construction and can grow through addListener, and
 * nothing here removes entries.
 */
package game.theme;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Passes each Box2D callback, including beginContact and endContact, to every listener in the order they were added.
 */
public final class CompositeContactListener implements ContactListener {
   private final Array listeners;

   public CompositeContactListener(ContactListener... listeners) {
      Array listenerArray = new Array();
      // Arrays.copyOf copies the varargs array before adding. With no arguments the list starts
      // empty and every callback does nothing.
      listenerArray.addAll(Arrays.copyOf(listeners, listeners.length));
      this.listeners = listenerArray;
   }

   @Override
   public void postSolve(Contact contact, ContactImpulse impulse) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((ContactListener)iterator.next()).postSolve(contact, impulse);
      }

   }

   @Override
   public void beginContact(Contact contact) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((ContactListener)iterator.next()).beginContact(contact);
      }

   }

   @Override
   public void preSolve(Contact contact, Manifold manifold) {
      // Every listener receives the same Contact and Manifold, so a change one makes to the
      // contact, such as disabling it, is seen by those called after it.
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((ContactListener)iterator.next()).preSolve(contact, manifold);
      }

   }

   @Override
   public void endContact(Contact contact) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((ContactListener)iterator.next()).endContact(contact);
      }

   }

   public final void addListener(ContactListener contactListener) {
      // Appended at the end, so the new listener is called after all earlier ones in each
      // callback.
      this.listeners.add(contactListener);
   }
}
