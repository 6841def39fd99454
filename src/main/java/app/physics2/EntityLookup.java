/*
 * Resolves an integer id to an Entity; what an unknown id returns depends on each implementation.
 */
package app.physics2;

public interface EntityLookup {
    Entity getEntity(int id);
}
