/*
 * Builds FrameAnimation objects on a blank 96 x 32 sheet and checks which region each time lands
 * on. The cases cover cell order, the dropped empty last cell, what happens after a play-once
 * ends, reversal, mirroring and looping. MatchFixture.gdx in @BeforeAll sets up the context a
 * Texture needs before the sheet is created.
 */
package animation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import game.entity.MatchFixture;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Sprite-sheet animations as the effects and the player animators build them. */
class FrameAnimationTest {
    static Texture sheet;

    @BeforeAll
    static void gdx() {
        MatchFixture.gdx();
        // 3 x 2 cells of 32 x 16 px
        sheet = new Texture(new Pixmap(96, 32, Pixmap.Format.RGBA8888));
    }

    @Test
    void framesAreReadRowByRowWithoutTheEmptyOnes() {
        // 6 cells, the last one empty: 5 frames of 0.033 s, played once.
        FrameAnimation once = new FrameAnimation(sheet, new Vector2(3, 2), new Vector2(0.5f, 0.5f), 1, Animation.PlayMode.NORMAL);
        // Each time sits 0.01 s into a frame so it never falls on a frame boundary. Frame index 2
        // is the third cell of the top row, at x 64.
        TextureRegion third = once.getKeyFrame(2 * 0.033f + 0.01f);
        assertEquals(64, third.getRegionX());
        assertEquals(0, third.getRegionY());
        // Index 3 wraps to the second row, at x 0 and y 16.
        TextureRegion fourth = once.getKeyFrame(3 * 0.033f + 0.01f);
        assertEquals(0, fourth.getRegionX());
        assertEquals(16, fourth.getRegionY());
        assertEquals(32, fourth.getRegionWidth());
        // Five frames last 0.165 s, so 0.16 is still playing and 0.2 is done.
        assertFalse(once.isAnimationFinished(0.16f));
        assertTrue(once.isAnimationFinished(0.2f));
        // Played once, any later time holds the last frame. That is index 4, the middle cell of
        // row two, at x 32.
        assertEquals(32, once.getKeyFrame(10).getRegionX());
        // Reversed and played once, it stops on the first frame.
        assertEquals(0, new FrameAnimation(sheet, new Vector2(3, 2), new Vector2(0.5f, 0.5f), 1, Animation.PlayMode.REVERSED).getKeyFrame(10).getRegionX());
    }

    @Test
    void mirroredSheetFlipsItsFramesAndOrigin() {
        // Left legs: the right sheet mirrored (PlayerAnimationFactory, mask 80).
        FrameAnimation left = new FrameAnimation(sheet, new Vector2(3, 2), new Vector2(0.25f, 0.5f), 0, null, true, null, 80, null);
        // Mirroring moves the origin's x to 1 - 0.25.
        assertEquals(0.75f, left.getOrigin().x, 1e-6);
        assertTrue(left.getKeyFrame(0).isFlipX());
        assertTrue(left.getKeyFrame(0).isFlipX());
        // Looping by default: past the sixth frame it starts again.
        assertEquals(left.getKeyFrame(0.01f), left.getKeyFrame(6 * 0.033f + 0.01f));
    }
}
