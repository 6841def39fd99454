/*
 * Opens a real 100 x 100 LWJGL3 window and renders one static Box2D box through
 * PhysicsDebugRenderer, first with the show-physics setting off and then on. After each render it
 * counts the pink pixels read back from the framebuffer. All GL work runs inside create(). The
 * counts are kept in fields because the assertions run only after Gdx.app.exit() lets the
 * Lwjgl3Application constructor return.
 */
package game.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import org.junit.jupiter.api.Test;
import ru.fenrelix.client.DebugPrefs;

/** The physics overlay GameRenderer draws last: body outlines in pink, only while the debug setting is on (real GL). */
class PhysicsDebugGLTest {
    /**
     * Set to -1 until measured, so if create() never reaches a measurement, both assertions fail.
     */
    int pinkOff = -1;
    int pinkOn = -1;

    /**
     * Reads the whole 100 x 100 window and counts only pixels exactly equal to Color.PINK in
     * RGBA8888; a blended or shaded pixel does not count.
     */
    static int pinkPixels() {
        Pixmap frame = Pixmap.createFromFrameBuffer(0, 0, 100, 100);
        int count = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                if (frame.getPixel(x, y) == Color.rgba8888(Color.PINK)) {
                    count++;
                }
            }
        }
        // The Pixmap holds native memory, so it is disposed before the count is returned.
        frame.dispose();
        return count;
    }

    @Test
    void bodiesAreOutlinedOnlyWhileShowPhysicsIsOn() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(100, 100);
        config.disableAudio(true);
        new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                World world = new World(new Vector2(), true);
                BodyDef wall = new BodyDef();
                PolygonShape box = new PolygonShape();
                box.setAsBox(2, 2);
                world.createBody(wall).createFixture(box, 0);
                OrthographicCamera camera = new OrthographicCamera(10, 10);
                // A 10 x 10 view centred at (1, 1) shows x and y from -4 to 6, so the box around
                // the origin, from -2 to 2 on each axis (half-extents of 2), lies wholly inside
                // the window.
                camera.position.set(1, 1, 0);
                camera.update();
                DebugPrefs prefs = new DebugPrefs();
                PhysicsDebugRenderer overlay = new PhysicsDebugRenderer(world, camera, prefs);

                prefs.getSettings().setShowPhysics(false);
                // Each pass clears the screen first, so pink left by the earlier render cannot be
                // counted again.
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                overlay.render();
                pinkOff = pinkPixels();
                prefs.getSettings().setShowPhysics(true);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                overlay.render();
                pinkOn = pinkPixels();
                Gdx.app.exit();
            }
        }, config);
        assertEquals(0, pinkOff);
        // Only asks for more than 50 pink pixels, enough to show an outline was drawn, rather than
        // an exact count.
        assertTrue(pinkOn > 50, "pink pixels: " + pinkOn);
    }
}
