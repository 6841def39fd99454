package app.gameloop;

import com.badlogic.gdx.graphics.g2d.n_2;
import com.badlogic.gdx.physics.box2d.World;

import app.map.MapLayer;

import g0.q_2;

import game.debug.PhysicsDebugRenderer;
import game.debugdraw.DebugEntityHolder;
import game.debugdraw.DebugRenderer;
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

import util2.r_2;

import x.i_2;

/**
 * Draws one frame of the game world from back to front, with debug overlays on top. It owns the
 * entity and effect renderers, which share one sprite batch and one shape renderer.
 */
public final class GameRenderer {
    private final n_2 spriteBatch;
    private final q_2 shapeRenderer;
    private final i_2 gameCamera;
    private final TiledGameMap mapRenderer;
    private final PlayerRenderer backgroundRenderer;
    private final GrenadeRenderer spriteRenderer;
    private final PlayerSpriteUpdater topRenderer;
    private final EffectUpdater effectsRenderer;
    private final DebugRenderer debugRenderer;
    private final ThrowableItemUpdater hudRenderer;
    private final PhysicsDebugRenderer physicsDebugger;

    public GameRenderer(EntityRegistry gameEntityHolder, PlayerList effectsPool, DebugEntityHolder debugEntityHolder, World world, DebugPrefs debugPrefs, EffectPoolFactory effectsPoolFactory, n_2 spriteBatch, q_2 shapeRenderer, i_2 gameCamera, TiledGameMap mapEntity) {
        t1.i_2.f(gameEntityHolder, "gameEntityHolder");
        t1.i_2.f(effectsPool, "effectsPool");
        t1.i_2.f(debugEntityHolder, "debugEntityHolder");
        t1.i_2.f(world, "world");
        t1.i_2.f(debugPrefs, "debugPrefs");
        t1.i_2.f(effectsPoolFactory, "effectsPoolFactory");
        t1.i_2.f(spriteBatch, "spriteBatch");
        t1.i_2.f(shapeRenderer, "shapeRenderer");
        t1.i_2.f(gameCamera, "gameCamera");
        t1.i_2.f(mapEntity, "mapEntity");
        this.spriteBatch = spriteBatch;
        this.shapeRenderer = shapeRenderer;
        this.gameCamera = gameCamera;
        this.mapRenderer = mapEntity;
        this.backgroundRenderer = new PlayerRenderer(gameEntityHolder, spriteBatch);
        this.spriteRenderer = new GrenadeRenderer(gameEntityHolder, spriteBatch);
        this.topRenderer = new PlayerSpriteUpdater(gameEntityHolder, spriteBatch);
        this.effectsRenderer = new EffectUpdater(effectsPoolFactory, effectsPool);
        this.debugRenderer = new DebugRenderer(debugEntityHolder, shapeRenderer);
        this.hudRenderer = new ThrowableItemUpdater(spriteBatch, gameEntityHolder);
        this.physicsDebugger = new PhysicsDebugRenderer(world, gameCamera, debugPrefs);
    }

    /**
     * Draws debug shapes in line mode with blending on. The parameter receives the frame time
     * passed in by render.
     */
    private final void renderDebug(float alpha) {
        this.shapeRenderer.l0(this.gameCamera.f);
        // GL_BLEND with SRC_ALPHA / ONE_MINUS_SRC_ALPHA, then the line width for debug shapes
        j.h_2.g.l(3042);
        j.h_2.g.q(770, 771);
        j.h_2.g.x(5.0f);
        // All debug shapes must be drawn between this call and the closing call on shapeRenderer,
        // in the same Line pass.
        this.shapeRenderer.d(q_2.a_2.Line);
        this.debugRenderer.renderDebug(alpha);
        this.shapeRenderer.h();
    }

    /**
     * Call order is the layering, so later draws cover earlier ones. The middle map layer sits
     * above grenades and the sprites from topRenderer, and below throwable items, players and the
     * later effects. The top map layer is drawn after the batch pass, above every sprite.
     */
    public final void render(float dt, boolean renderPhysics) {
        this.mapRenderer.render(this.gameCamera, MapLayer.Background);
        this.spriteBatch.l0(this.gameCamera.f);
        this.spriteBatch.v();
        this.effectsRenderer.updatePoolableEffects(dt, r_2.b(SmoothedSprite.class));
        this.effectsRenderer.updatePoolableEffects(dt, r_2.b(RotatingSprite.class));
        this.effectsRenderer.updatePoolableEffects(dt, r_2.b(DeathAnimationEffect.class));
        this.effectsRenderer.updatePoolableEffects(dt, r_2.b(StripAnimEffect.class));
        this.effectsRenderer.updatePoolableEffects(dt, r_2.b(DroppedWeapon.class));
        this.spriteRenderer.render();
        this.topRenderer.updatePlayers(dt);
        this.mapRenderer.render(this.gameCamera, MapLayer.Middle);
        this.hudRenderer.update(dt);
        this.backgroundRenderer.render(dt, renderPhysics);
        this.effectsRenderer.updatePoolableEffects(dt, r_2.b(FrameAnimEffect.class));
        this.effectsRenderer.updatePoolableEffects(dt, r_2.b(PooledParticleEffect.class));
        this.effectsRenderer.updateEffects(dt, r_2.b(AimIndicator.class));
        this.spriteBatch.h();
        this.mapRenderer.render(this.gameCamera, MapLayer.Top);
        // Debug shapes and the physics overlay go last so nothing in the scene hides them.
        renderDebug(dt);
        this.physicsDebugger.render();
    }
}
