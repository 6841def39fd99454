/*
 * Draws the Box2D physics world over the game view when the debug settings ask for it. The
 * underlying collision2 renderer is created lazily the first time a frame needs it, through a
 * shared initializer that also sets its static and dynamic body colours to pink. After that the
 * same drawer is reused on every later call. render is meant to be called each frame and sets the
 * OpenGL line width on every call, whether or not physics is shown.
 */
package game.debug;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.physics.box2d.World;

import kotlin.Lazy;

import kotlin.LazyKt;

import com.badlogic.gdx.Gdx;

import ru.fenrelix.client.DebugPrefs;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import com.badlogic.gdx.graphics.OrthographicCamera;

public final class PhysicsDebugRenderer {
    private final World world;
    private final OrthographicCamera gameCamera;
    private final DebugPrefs debugPrefs;
    private final Lazy<collision2.PhysicsDebugRenderer> drawerLazy;

    public PhysicsDebugRenderer(World world, OrthographicCamera gameCamera, DebugPrefs debugPrefs) {
        super();
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(gameCamera, "gameCamera");
        Intrinsics.checkNotNullParameter(debugPrefs, "debugPrefs");
        this.world = world;
        this.gameCamera = gameCamera;
        this.debugPrefs = debugPrefs;
        // The lazy wrapper defers building the drawer until getDebugDrawer first asks for it, so
        // no drawer is made if physics is never shown.
        this.drawerLazy = LazyKt.lazy(DebugDrawerInitializer.INSTANCE);
    }

    private final collision2.PhysicsDebugRenderer getDebugDrawer() {
        return (collision2.PhysicsDebugRenderer) ((Lazy) drawerLazy).getValue();
    }

    public final void render() {
        // The line width is set before the settings check, so it changes even on frames that draw
        // nothing.
        Gdx.gl.glLineWidth(2f);
        if (debugPrefs.getSettings().getShowPhysics()) {
            // Drawing uses the camera's combined matrix and happens only while the show-physics
            // setting is on.
            getDebugDrawer().render(world, gameCamera.combined);
        }
    }

    static final class DebugDrawerInitializer extends Lambda<collision2.PhysicsDebugRenderer> implements Function0<collision2.PhysicsDebugRenderer> {
        public static final DebugDrawerInitializer INSTANCE = new DebugDrawerInitializer();

        DebugDrawerInitializer() {
            super(0);
        }

        @Override
        public final collision2.PhysicsDebugRenderer invoke() {
            collision2.PhysicsDebugRenderer physicsDebugRenderer = new collision2.PhysicsDebugRenderer(true, true, false, true, false, true);
            Color pink = Color.PINK;
            Intrinsics.checkNotNullExpressionValue(pink, "PINK");
            physicsDebugRenderer.setStaticColor(pink);
            physicsDebugRenderer.setDynamicColor(pink);

            return physicsDebugRenderer;
        }
    }


}
