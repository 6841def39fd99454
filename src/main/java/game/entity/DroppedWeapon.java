/*
 * Physics-driven weapon sprite that can be dropped and knocked around the world. Construction
 * fills a map from weapon id to texture using WeaponAssets, then picks a random id and applies its
 * texture. Applying the texture first touches the lazy body, which creates it, and then fits a
 * single box fixture to the texture size. launch pushes the body with a spin and a unit impulse in
 * a random direction. update copies the body's angle and centre onto the sprite and draws it on
 * every call.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.fenrelix.client.assets.ui.icon.WeaponAssets;

import app.physics2.CollisionFilters;
import app.physics2.CollisionLayer;
import app.physics2.PixelUnits;
import app.physics2.WorldUtils;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.collections.CollectionsKt;

import game.effects.Effect2;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import kotlin.random.Random;

import com.badlogic.gdx.utils.Array;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DroppedWeapon implements Effect2 {
    private boolean active;
    private final SpriteBatch spriteBatch;
    /**
     * Maps weapon id to Texture and is filled only through WeaponTextureLoader; ids whose texture
     * lookup returns null are left out.
     */
    private final Map placedWeapons;
    private Sprite sprite;
    /**
     * kotlin.Lazy body, built on the first getBody call with the world and position captured from
     * the constructor.
     */
    private final Lazy body;
    /**
     * Reused by launch so that a launch allocates no new vector.
     */
    private final Vector2 velocity;

    public DroppedWeapon(World world, SpriteBatch spriteBatch, AssetManager assetManager, Vector2 position) {
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(spriteBatch, "spriteBatch");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(position, "position");
        this.spriteBatch = spriteBatch;
        this.placedWeapons = new LinkedHashMap();
        this.sprite = new Sprite();
        // Captures the constructor's world and position so the body is built at that point when it
        // is first needed.
        final class BodyFactory extends Lambda implements Function0 {
            BodyFactory() {
                super(0);
            }

            @Override
            public final Body invoke() {
                DroppedWeapon droppedWeapon = DroppedWeapon.this;
                World world2 = world;
                Vector2 vector2 = position;
                Body buildBody = droppedWeapon.buildBody(world2, vector2.x, vector2.y);
                // Linear and angular damping of 1 slow the body down after a launch.
                buildBody.setLinearDamping(1.0f);
                buildBody.setAngularDamping(1.0f);
                return buildBody;
            }
        }
        this.body = LazyKt.lazy(new BodyFactory());
        // Must run after placedWeapons exists and before the random pick, which reads the map.
        WeaponAssets.INSTANCE.forEach(new WeaponTextureLoader(assetManager, this));
        // Kotlin's random throws on an empty set, so at least one weapon texture must be found.
        loadWeaponTexture(((Number) CollectionsKt.random(this.placedWeapons.keySet(), Random.Default)).intValue());
        this.velocity = new Vector2();
    }

    public DroppedWeapon(World world, SpriteBatch spriteBatch, AssetManager assetManager, Vector2 position, int defaultsMask, DefaultConstructorMarker marker) {
        // When bit 8 of defaultsMask is set, the given position is ignored and the body starts at
        // (0, 0).
        this(world, spriteBatch, assetManager, (defaultsMask & 8) != 0 ? new Vector2() : position);
    }

    private final void rebuildFixture(float halfWidth, float halfHeight) {
        Array fixtures = getBody().getFixtureList();
        // Removes every existing fixture first, so switching textures leaves exactly one box.
        while (!fixtures.isEmpty()) {
            getBody().destroyFixture((Fixture) fixtures.first());
        }
        PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(halfWidth, halfHeight);
        Body body = getBody();
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        // Box2D derives the body's mass from this density times the box area.
        fixtureDef.density = 3.0f;
        Fixture fixture = body.createFixture(fixtureDef);
        Filter filter = fixture.getFilterData();
        Intrinsics.checkNotNull(filter);
        CollisionFilters.setLayer(filter, CollisionLayer.DROPPED_WEAPON, WorldUtils.getWallLayers());
        fixture.setFilterData(filter);
        // The shape can be freed once createFixture returns, because Box2D keeps its own copy.
        polygonShape.dispose();
    }

    // Scale 1/96 maps texture pixels to world units.
    private final void applyTexture(Texture texture) {
        Sprite newSprite = new Sprite(texture);
        this.sprite = newSprite;
        newSprite.setOriginCenter();
        this.sprite.setScale(0.010416667f);
        // Half extents use integer halving of the pixel size, so a 65 px wide texture gives 32 px.
        rebuildFixture(PixelUnits.pixelsToMeters(texture.getWidth() / 2), PixelUnits.pixelsToMeters(texture.getHeight() / 2));
    }

    /**
     * Static accessor that lets WeaponTextureLoader fill the private map.
     */
    public static final Map getPlacedWeapons(DroppedWeapon droppedWeapon) {
        return droppedWeapon.placedWeapons;
    }

    public static final Body createBody(DroppedWeapon droppedWeapon, World world, float x, float y) {
        return droppedWeapon.buildBody(world, x, y);
    }

    private final Body getBody() {
        return (Body) this.body.getValue();
    }

    private final Body buildBody(World world, float x, float y) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(x, y);
        Body createdBody = world.createBody(bodyDef);
        Intrinsics.checkNotNull(createdBody);
        return createdBody;
    }

    public final void setPosition(Vector2 position) {
        Intrinsics.checkNotNullParameter(position, "position");
        getBody().setTransform(position, 0.0f);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public final void loadWeaponTexture(int id) {
        // Unknown ids are ignored, and the current sprite and fixture stay as they are.
        Texture texture = (Texture) this.placedWeapons.get(id);
        if (texture != null) {
            applyTexture(texture);
        }
    }

    @Override
    public void update(float timeSpeed) {
        // Body angle is in radians, the sprite expects degrees.
        this.sprite.setRotation(getBody().getAngle() / 0.017453292f);
        // The sprite is placed by its centre because the box fixture is centred on the body
        // position.
        this.sprite.setCenter(getBody().getPosition().x, getBody().getPosition().y);
        // Drawn on every call, whatever the active flag; callers decide when update runs.
        this.sprite.draw(this.spriteBatch);
    }

    @Override
    public void dispose() {
        getBody().getWorld().destroyBody(getBody());
    }

    public final void launch() {
        // An angular impulse of 1 spins the body. setToRandomDirection keeps length 1, so every
        // launch pushes equally hard in a random direction.
        getBody().applyAngularImpulse(1.0f, true);
        this.velocity.set(1.0f, 0.0f).setToRandomDirection();
        getBody().applyLinearImpulse(this.velocity, getBody().getWorldCenter(), true);
    }

    @Override
    public boolean isPlaying() {
        return this.active;
    }

    public void reset() {
        // Clears any motion left from an earlier launch before the weapon is reused.
        getBody().setLinearVelocity(0.0f, 0.0f);
        getBody().setAngularVelocity(0.0f);
        setActive(true);
    }
}
