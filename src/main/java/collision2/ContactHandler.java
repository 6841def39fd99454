package collision2;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import game.entity.EntityRegistry;
import game.entity.PlayerEntity;

import kotlin.Pair;
import kotlin.TuplesKt;

import app.level2.LevelData;
import app.physics2.CollisionLayer;
import app.physics2.WorldUtils;

import app.physics2.Pickup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks weapon boxes a player's fixture area overlaps. Method beginContact adds the box to the current
 * player's animationsByKey map under its objectId, and method endContact removes that objectId. Contacts that
 * involve a player fixture directly are skipped.
 */
public final class ContactHandler implements com.badlogic.gdx.physics.box2d.ContactListener {
    private final EntityRegistry entityHolder;

    public ContactHandler(EntityRegistry gameEntityHolder) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.entityHolder = gameEntityHolder;
    }

    // Pairs the touched weapon box with the current player, if the other body belongs to that player.
    private final Pair findHitPair(com.badlogic.gdx.physics.box2d.Fixture fixture, com.badlogic.gdx.physics.box2d.Fixture fixture2) {
        Object userData = fixture.getBody().getUserData();
        LevelData.WeaponBox weaponBox = userData instanceof LevelData.WeaponBox ? (LevelData.WeaponBox) userData : null;
        if (weaponBox == null) {
            Object userData2 = fixture2.getBody().getUserData();
            weaponBox = userData2 instanceof LevelData.WeaponBox ? (LevelData.WeaponBox) userData2 : null;
        }
        Object userData3 = fixture.getBody().getUserData();
        Pickup bodyTag = userData3 instanceof Pickup ? (Pickup) userData3 : null;
        if (bodyTag == null) {
            Object userData4 = fixture2.getBody().getUserData();
            bodyTag = userData4 instanceof Pickup ? (Pickup) userData4 : null;
        }
        // Yields a pair only when one body carries a WeaponBox, one carries a Pickup, and the
        // tag's playerId equals the holder's current index. Contacts of any other player are
        // ignored. If both bodies carry a WeaponBox, fixture A's wins.
        if (weaponBox == null || bodyTag == null || this.entityHolder.getCurrentPlayerId() != bodyTag.getPlayerId()) {
            return null;
        }
        // The index matched, so the current player is expected to be non-null here.
        PlayerEntity currentPlayer = this.entityHolder.getCurrentPlayer();
        Intrinsics.checkNotNull(currentPlayer);
        return TuplesKt.to(weaponBox, currentPlayer);
    }

    // True when one fixture is a weapon box sensor and the other a weapon box.
    private final boolean isWeaponBoxContact(com.badlogic.gdx.physics.box2d.Fixture fixtureA, com.badlogic.gdx.physics.box2d.Fixture fixtureB) {
        CollisionLayer collisionLayer = CollisionLayer.WEAPON_BOX_SENSOR;
        // Checks both fixture orders, because the physics world can report the sensor as either A
        // or B.
        return (WorldUtils.fixtureHasCategory(fixtureA, collisionLayer.bit()) && WorldUtils.fixtureHasCategory(fixtureB, CollisionLayer.WEAPON_BOX.bit())) || (WorldUtils.fixtureHasCategory(fixtureB, collisionLayer.bit()) && WorldUtils.fixtureHasCategory(fixtureA, CollisionLayer.WEAPON_BOX.bit()));
    }

    @Override
    public void beginContact(Contact contact) {
        // A null contact is ignored rather than treated as an error.
        if (contact == null) {
            return;
        }
        com.badlogic.gdx.physics.box2d.Fixture fixtureA = contact.getFixtureA();
        Intrinsics.checkNotNullExpressionValue(fixtureA, "getFixtureA(...)");
        // Any contact touching a player fixture returns before the weapon box test.
        if (WorldUtils.isPlayerFixture(fixtureA)) {
            return;
        }
        com.badlogic.gdx.physics.box2d.Fixture fixtureB = contact.getFixtureB();
        Intrinsics.checkNotNullExpressionValue(fixtureB, "getFixtureB(...)");
        if (WorldUtils.isPlayerFixture(fixtureB)) {
            return;
        }
        if (isWeaponBoxContact(fixtureA, fixtureB)) {
            Pair hitPair = findHitPair(fixtureA, fixtureB);
            if (hitPair == null) {
                return;
            }
            // Keyed by objectId: a second box of the same objectId overwrites the first entry.
            LevelData.WeaponBox weaponBox = (LevelData.WeaponBox) hitPair.component1();
            ((PlayerEntity) hitPair.component2()).getAnimationsByKey().put(weaponBox.getObjectId(), weaponBox);
        }
    }

    @Override
    public void endContact(Contact contact) {
        if (contact == null) {
            return;
        }
        com.badlogic.gdx.physics.box2d.Fixture fixtureA = contact.getFixtureA();
        Intrinsics.checkNotNullExpressionValue(fixtureA, "getFixtureA(...)");
        if (WorldUtils.isPlayerFixture(fixtureA)) {
            return;
        }
        com.badlogic.gdx.physics.box2d.Fixture fixtureB = contact.getFixtureB();
        Intrinsics.checkNotNullExpressionValue(fixtureB, "getFixtureB(...)");
        if (WorldUtils.isPlayerFixture(fixtureB)) {
            return;
        }
        if (isWeaponBoxContact(fixtureA, fixtureB)) {
            Pair hitPair = findHitPair(fixtureA, fixtureB);
            if (hitPair == null) {
                return;
            }
            // Removes by objectId, not by box. This drops whatever box is stored under that objectId, even
            // one that replaced this box.
            LevelData.WeaponBox weaponBox = (LevelData.WeaponBox) hitPair.component1();
            ((PlayerEntity) hitPair.component2()).getAnimationsByKey().remove(Integer.valueOf(weaponBox.getObjectId()));
        }
    }

    /**
     * Methods postSolve and preSolve have empty bodies; only beginContact and endContact react to contacts.
     */
    @Override
    public void postSolve(Contact contact, ContactImpulse contactImpulse) {
    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {
    }
}
