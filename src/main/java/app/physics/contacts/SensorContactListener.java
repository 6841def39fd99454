package app.physics.contacts;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import app.physics2.CollisionLayer;
import app.physics2.Entity;
import app.physics2.EntityLookup;
import app.physics2.Pickup;
import app.physics2.WorldUtils;

import steering.Seeker;

/**
 * Contact listener for bot sensor contacts between two player bodies. When such a contact begins,
 * each side that is a Seeker records the other entity; when it ends, the entity is removed again.
 *
 * @param entityLookup lookup used to resolve the entities behind the fixtures
 */
public class SensorContactListener implements ContactListener {
    private final EntityLookup entities;


    public SensorContactListener(EntityLookup entityLookup) {
        this.entities = entityLookup;
    }

    /**
     * True only when both fixtures belong to player bodies and at least one carries the bot-sensor
     * category bit; both callbacks ignore every other contact.
     */
    private boolean isBotSensorContact(Fixture fixtureA, Fixture fixtureB) {
        boolean fixtureAIsPlayer = WorldUtils.isPlayerBody(fixtureA.getBody());
        boolean fixtureBIsPlayer = WorldUtils.isPlayerBody(fixtureB.getBody());

        // Ensure one of the fixtures has the category for bot sensors
        boolean involvesBotSensor = WorldUtils.fixtureHasCategory(fixtureA, CollisionLayer.BOT_PLAYERS_SENSOR.bit()) ||
                WorldUtils.fixtureHasCategory(fixtureB, CollisionLayer.BOT_PLAYERS_SENSOR.bit());

        return fixtureAIsPlayer && fixtureBIsPlayer && involvesBotSensor;
    }

    private Entity getEntity(Fixture fixture) {
        // The body's user data must be a Pickup whose playerId is the entity key; any other user
        // data fails the cast.
        Pickup entityData = (Pickup) fixture.getBody().getUserData();
        return this.entities.getEntity(entityData.getPlayerId());
    }

    @Override
    public void beginContact(Contact contact) {
        // endContact applies the same filter, so every entity added here is removed there when the
        // contact ends.
        if (contact == null || !isBotSensorContact(contact.getFixtureA(), contact.getFixtureB())) return;
        Entity player1 = getEntity(contact.getFixtureA());
        Entity player2 = getEntity(contact.getFixtureB());

        // Both sides are checked because either player, or both, may be a Seeker.
        if (player1 instanceof Seeker) {
            ((Seeker) player1).getSensedPlayers().add(player2);
        }
        if (player2 instanceof Seeker) {
            ((Seeker) player2).getSensedPlayers().add(player1);
        }
    }

    /**
     * Only the start and end of a contact are tracked; the solver callbacks do nothing.
     */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    @Override
    public void endContact(Contact contact) {
        if (contact == null || !isBotSensorContact(contact.getFixtureA(), contact.getFixtureB())) return;

        Entity player1 = getEntity(contact.getFixtureA());
        Entity player2 = getEntity(contact.getFixtureB());

        if (player1 instanceof Seeker) {
            ((Seeker) player1).getSensedPlayers().removeValue(player2, true);
        }
        if (player2 instanceof Seeker) {
            ((Seeker) player2).getSensedPlayers().removeValue(player1, true);
        }
    }
}
