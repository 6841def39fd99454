/*
 * Draws the grenade pad into the GL back buffer at two cooldown progress values and samples pixels
 * to check the shape. At 0.25 a point in the upper right must be clearly brighter than one in the
 * lower left, and at 1.0 the two must nearly match. The batch projection is set to the back-buffer
 * size, so drawing coordinates are the pixel coordinates that brightness reads.
 */
package game.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import game.entity.MatchFixture;
import java.nio.ByteBuffer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.BufferUtils;
import org.junit.jupiter.api.Test;

import app.hud.GlThread;

/** While the grenade cools down, the pad shows a pie through the mask shader over the part not yet loaded. */
class GrenadeJoystickTest {

    /**
     * Sums the red, green and blue bytes of one pixel, giving 0 to 765; the & 0xff turns Java's
     * signed bytes into 0 to 255. GL counts y from the bottom, as the batch projection does.
     */
    private static int brightness(int x, int y) {
        ByteBuffer pixel = BufferUtils.newByteBuffer(4);
        Gdx.gl.glReadPixels(x, y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixel);
        return (pixel.get(0) & 0xff) + (pixel.get(1) & 0xff) + (pixel.get(2) & 0xff);
    }

    @Test
    void cooldownPieCoversTheRestOfTheCircle() throws Exception {
        GlThread.run(() -> {
            AssetManager assetManager = MatchFixture.assetManager();
            GrenadeJoystick.Companion.loadTextures(assetManager);
            assetManager.finishLoading();
            GrenadeJoystick pad = new GrenadeJoystick(assetManager, 1.0f);
            SpriteBatch batch = new SpriteBatch();
            batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
            pad.setPosition(0, 0);
            float size = pad.getWidth();

            // A quarter loaded: the pie runs from the top round through left and bottom, leaving
            // the upper right quarter uncovered.
            pad.setProgress(0.25f);
            Gdx.gl.glClearColor(1, 1, 1, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.begin();
            pad.draw(batch, 1f);
            batch.end();
            // Both samples lie on the diagonal, at 65% and 35% of the width, one in the upper
            // right quarter and one in the lower left; the test takes the height to equal the
            // width.
            int open = brightness((int) (size * 0.65f), (int) (size * 0.65f));
            int covered = brightness((int) (size * 0.35f), (int) (size * 0.35f));
            assertTrue(open > covered + 60, "open " + open + ", covered " + covered);

            // Loaded: the button is drawn instead, the same all round.
            pad.setProgress(1f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.begin();
            pad.draw(batch, 1f);
            batch.end();
            int a = brightness((int) (size * 0.65f), (int) (size * 0.65f));
            int b = brightness((int) (size * 0.35f), (int) (size * 0.35f));
            assertTrue(Math.abs(a - b) < 30, a + " vs " + b);
            pad.remove();
            batch.dispose();
        });
    }
}
