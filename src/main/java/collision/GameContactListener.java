/*
 * Links a player to a health package while their Box2D bodies touch, and unlinks them when the
 * touch ends. The physics world calls beginContact and endContact. Each reads a Pickup and an
 * EntityId from the two bodies through WorldUtils, then finds the player and the package through
 * the two holders given to the constructor. It then sets or clears the player's attached target.
 * The presolve and postsolve callbacks do nothing.
 */
package collision;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import com.badlogic.gdx.physics.box2d.ContactListener;

import app.physics2.EntityId;
import app.physics2.EntityLookup;
import app.physics2.HealthPackageHolder;
import app.physics2.Pickup;
import app.physics2.WorldUtils;

public final class GameContactListener implements ContactListener {

    /**
     * Finds players by the playerId carried in a body's Pickup data.
     */
    private final EntityLookup players;
    /**
     * Finds health packages by the id carried in a body's EntityId data.
     */
    private final HealthPackageHolder healthPackages;

    public GameContactListener(final EntityLookup playersHolder, final HealthPackageHolder healthPackageHolder) {
        super();
        players = playersHolder;
        healthPackages = healthPackageHolder;
    }

    /**
     * Empty, so impulses after solving are not used.
     */
    @Override
    public void postSolve(final Contact contact, final ContactImpulse impulse) {

    }

    /**
     * Box2D may hand over the two fixtures in either order, so each lookup tries fixture A's body
     * first and falls back to fixture B's; if body A carries both a Pickup and an EntityId, both
     * come from A.
     */
    @Override
    public void beginContact(final Contact contact) {
        if (contact != null) {
            Fixture fixtureA = contact.getFixtureA();
            Fixture fixtureB = contact.getFixtureB();
            if (fixtureA != null && fixtureB != null) {
                var body1 = fixtureA.getBody();
                Pickup pickup;
                if ((pickup = WorldUtils.getPlayerInfo(body1)) == null) {
                    var body2 = fixtureB.getBody();
                    pickup = WorldUtils.getPlayerInfo(body2);
                }
                var body1b = fixtureA.getBody();
                EntityId entityId;
                if ((null == (entityId = WorldUtils.getBodyData(body1b)))) {
                    var body2b = fixtureB.getBody();
                    entityId = WorldUtils.getBodyData(body2b);
                }
                if (pickup != null && entityId != null) {
                    // The player is keyed by the pickup's playerId and the package by the entity id;
                    // if either lookup misses, the contact changes nothing.
                    final var player = players.getEntity(pickup.getPlayerId());
                    final var healthPackage = healthPackages.getHealthPackage(entityId.getEntityId());
                    if (player != null && healthPackage != null) {
                        player.setAttachedTarget(healthPackage);
                    }
                }
            }
        }
    }

    /**
     * Empty, so every contact stays enabled and is solved as usual.
     */
    @Override
    public void preSolve(final Contact contact, final Manifold manifold) {

    }

    @Override
    public void endContact(final Contact contact) {
        if (contact != null) {
            Fixture fixtureA = contact.getFixtureA();
            Fixture fixtureB = contact.getFixtureB();
            if (fixtureA != null && fixtureB != null) {
                var body1 = fixtureA.getBody();
                Pickup pickup;
                if ((pickup = WorldUtils.getPlayerInfo(body1)) == null) {
                    var body2 = fixtureB.getBody();
                    pickup = WorldUtils.getPlayerInfo(body2);
                }
                var body1b = fixtureA.getBody();
                EntityId entityId;
                if ((null == (entityId = WorldUtils.getBodyData(body1b)))) {
                    var body2b = fixtureB.getBody();
                    entityId = WorldUtils.getBodyData(body2b);
                }
                if (pickup != null && entityId != null) {
                    final var player = players.getEntity(pickup.getPlayerId());
                    final var healthPackage = healthPackages.getHealthPackage(entityId.getEntityId());
                    if (player != null && healthPackage != null) {
                        // Sets the target to null whatever it currently holds, as long as both
                        // lookups for this contact succeed.
                        player.setAttachedTarget(null);
                    }
                }
            }
        }
    }
}
