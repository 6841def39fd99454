/*
 * Draws one frame of the match: three map layers, then a single SpriteBatch pass for effects,
 * grenades, throwable items and players, then debug shapes and the physics debug view. The
 * constructor builds each sub-renderer around the shared SpriteBatch, ShapeRenderer, camera and
 * entity registry. render is the only public entry, called once per frame with the frame time and
 * whether a simulation tick ran. Every sprite is drawn between spriteBatch.begin and end inside
 * render, and each pass sets the camera's combined matrix again, so camera movement since the last
 * frame is picked up.
 */
package app.gameloop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import app.map.MapLayer;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import game.debug.PhysicsDebugRenderer;
import game.debug.DebugEntityHolder;
import game.debug.DebugRenderer;
import game.effects.DeathAnimationEffect;
import game.effects.EffectPoolFactory;
import game.effects.EffectUpdater;
import game.effects.AimIndicator;
import game.effects.FrameAnimEffect;
import game.effects.PooledParticleEffect;
import game.effects.RotatingSprite;
import game.effects.SmoothedSprite;
import game.effects.StripAnimEffect;
import game.entity.DroppedWeapon;
import game.entity.EntityRegistry;
import game.entity.GrenadeRenderer;
import game.entity.PlayerList;
import game.entity.PlayerRenderer;
import game.entity.PlayerSpriteUpdater;
import game.entity.ThrowableItemUpdater;
import game.entity.TiledGameMap;

import ru.fenrelix.client.DebugPrefs;

import kotlin.jvm.internal.Reflection;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

import kotlin.jvm.internal.Intrinsics;

public final class GameRenderer {
    private final SpriteBatch spriteBatch;
    private final ShapeRenderer shapeRenderer;
    private final OrthographicCamera gameCamera;
    private final TiledGameMap mapRenderer;
    private final PlayerRenderer playerRenderer;
    private final GrenadeRenderer grenadeRenderer;
    private final PlayerSpriteUpdater playerSpriteUpdater;
    /**
     * Updates and draws pooled effects one class at a time, so the order of its calls in render is
     * the order in which those effect types are drawn.
     */
    private final EffectUpdater effectsRenderer;
    private final DebugRenderer debugRenderer;
    private final ThrowableItemUpdater throwableItemUpdater;
    private final PhysicsDebugRenderer physicsDebugger;

    /**
     * PlayerRenderer, GrenadeRenderer, PlayerSpriteUpdater and ThrowableItemUpdater all draw
     * through the same spriteBatch, which is why render calls them only between begin and end;
     * DebugRenderer draws through the shared shapeRenderer instead.
     */
    public GameRenderer(EntityRegistry gameEntityHolder, PlayerList effectsPool, DebugEntityHolder debugEntityHolder, World world, DebugPrefs debugPrefs, EffectPoolFactory effectsPoolFactory, SpriteBatch spriteBatch, ShapeRenderer shapeRenderer, OrthographicCamera gameCamera, TiledGameMap gameMap) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(effectsPool, "effectsPool");
        Intrinsics.checkNotNullParameter(debugEntityHolder, "debugEntityHolder");
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(debugPrefs, "debugPrefs");
        Intrinsics.checkNotNullParameter(effectsPoolFactory, "effectsPoolFactory");
        Intrinsics.checkNotNullParameter(spriteBatch, "spriteBatch");
        Intrinsics.checkNotNullParameter(shapeRenderer, "shapeRenderer");
        Intrinsics.checkNotNullParameter(gameCamera, "gameCamera");
        Intrinsics.checkNotNullParameter(gameMap, "gameMap");
        this.spriteBatch = spriteBatch;
        this.shapeRenderer = shapeRenderer;
        this.gameCamera = gameCamera;
        this.mapRenderer = gameMap;
        this.playerRenderer = new PlayerRenderer(gameEntityHolder, spriteBatch);
        this.grenadeRenderer = new GrenadeRenderer(gameEntityHolder, spriteBatch);
        this.playerSpriteUpdater = new PlayerSpriteUpdater(gameEntityHolder, spriteBatch);
        this.effectsRenderer = new EffectUpdater(effectsPoolFactory, effectsPool);
        this.debugRenderer = new DebugRenderer(debugEntityHolder, shapeRenderer);
        this.throwableItemUpdater = new ThrowableItemUpdater(spriteBatch, gameEntityHolder);
        this.physicsDebugger = new PhysicsDebugRenderer(world, gameCamera, debugPrefs);
    }

    /**
     * Draws the debug entities with the ShapeRenderer and runs only after spriteBatch.end, because
     * libGDX allows just one of the two batches to be active at a time.
     */
    private final void renderDebug(float dt) {
        this.shapeRenderer.setProjectionMatrix(this.gameCamera.combined);
        // GL_BLEND with SRC_ALPHA / ONE_MINUS_SRC_ALPHA, then the line width for debug shapes
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glLineWidth(5.0f);
        // Line type draws the debug shapes as outlines, not filled.
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        this.debugRenderer.renderDebug(dt);
        this.shapeRenderer.end();
    }

    /**
     * Call order is the layering, so later draws cover earlier ones. The middle map layer sits
     * above grenades and the sprites from playerSpriteUpdater, and below throwable items, players and the
     * later effects. The top map layer is drawn after the batch pass, above every sprite.
     */
    public final void render(float dt, boolean ticked) {
        // The background is drawn before spriteBatch.begin, so it lies under every sprite of the
        // frame.
        this.mapRenderer.render(this.gameCamera, MapLayer.Background);
        this.spriteBatch.setProjectionMatrix(this.gameCamera.combined);
        this.spriteBatch.begin();
        // Each call names an effect type by its Kotlin class; among these first five pools the
        // call order is their stacking order, all beneath grenades and players.
        this.effectsRenderer.updatePoolableEffects(dt, Reflection.getOrCreateKotlinClass(SmoothedSprite.class));
        this.effectsRenderer.updatePoolableEffects(dt, Reflection.getOrCreateKotlinClass(RotatingSprite.class));
        this.effectsRenderer.updatePoolableEffects(dt, Reflection.getOrCreateKotlinClass(DeathAnimationEffect.class));
        this.effectsRenderer.updatePoolableEffects(dt, Reflection.getOrCreateKotlinClass(StripAnimEffect.class));
        this.effectsRenderer.updatePoolableEffects(dt, Reflection.getOrCreateKotlinClass(DroppedWeapon.class));
        this.grenadeRenderer.render();
        this.playerSpriteUpdater.updatePlayers(dt);
        this.mapRenderer.render(this.gameCamera, MapLayer.Middle);
        this.throwableItemUpdater.update(dt);
        // ticked goes only to the player renderer; SinglePlayerSimulation passes true only on
        // frames where at least one fixed tick ran.
        this.playerRenderer.render(dt, ticked);
        this.effectsRenderer.updatePoolableEffects(dt, Reflection.getOrCreateKotlinClass(FrameAnimEffect.class));
        this.effectsRenderer.updatePoolableEffects(dt, Reflection.getOrCreateKotlinClass(PooledParticleEffect.class));
        // AimIndicator goes through updateEffects rather than updatePoolableEffects, and it is
        // drawn last in the batch, above players.
        this.effectsRenderer.updateEffects(dt, Reflection.getOrCreateKotlinClass(AimIndicator.class));
        this.spriteBatch.end();
        this.mapRenderer.render(this.gameCamera, MapLayer.Top);
        // Debug outlines and then the physics debug view come after the top map layer, so they
        // stay visible over all game art.
        renderDebug(dt);
        this.physicsDebugger.render();
    }
}
