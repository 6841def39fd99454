/*
 * Checks how EntityUpdater moves the CameraFocus's camera toward a named target: a target close by
 * is taken in one frame, and a distant one is approached by a tween that eases frame by frame.
 * Each test gets a fresh 10 by 6 camera at zoom 2 from the BeforeEach method, so the position and
 * the zoom easing both start from known values.
 */
package game.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.MatchFixture;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The camera of the match, moved by game.input.EntityUpdater each frame: snaps to near targets, tweens to far ones. */
class CameraFollowTest {
    OrthographicCamera camera;
    CameraFocus focus;
    EntityUpdater updater;

    @BeforeAll
    static void gdx() {
        MatchFixture.gdx();
    }

    @BeforeEach
    void camera() {
        camera = new OrthographicCamera(10, 6);
        camera.zoom = 2;
        focus = new CameraFocus(camera);
        // The updater is built on a registry that holds this same focus, so the targets set on
        // focus are the ones update() acts on.
        updater = new EntityUpdater(new EntityRegistry(focus));
    }

    @Test
    void nearTargetIsFollowedAtOnce() {
        focus.setTargetName(new Vector2(2, 1), "bot");
        updater.update(1 / 60f);
        assertEquals(2, camera.position.x, 1e-4);
        assertEquals(1, camera.position.y, 1e-4);
        // No local player to follow: the zoom eases back towards 1.
        assertEquals(1.9f, camera.zoom, 1e-4);
    }

    @Test
    void farTargetIsReachedByATweenOverTwoSeconds() {
        focus.setTargetName(new Vector2(20, 0), "bot");
        // The first frame only starts the tween.
        updater.update(0.5f);
        updater.update(0.5f);
        assertEquals(0, camera.position.x, 1e-4);
        // Each frame eases from where the camera is, by the smoother curve at the tween's progress.
        updater.update(0.5f);
        // Worked: the curve 6t^5 - 15t^4 + 10t^3 gives 0.1035 at progress 0.25, so 0 + 20 × 0.1035
        // = 2.0703; at 0.5 it gives 0.5, so 2.0703 + 17.9297 × 0.5 = 11.0352; at 0.75 it gives
        // 0.8965, so 11.0352 + 8.9648 × 0.8965 = 19.072.
        assertEquals(2.0703f, camera.position.x, 1e-3);
        updater.update(0.5f);
        assertEquals(11.0352f, camera.position.x, 1e-3);
        assertFalse(focus.getCurrentTween().isComplete());
        updater.update(0.5f);
        assertEquals(19.072f, camera.position.x, 1e-3);
        // The tween already reports complete while the camera is still 0.928 short of 20, so the
        // last step falls to the near-target snap.
        assertTrue(focus.getCurrentTween().isComplete());
        // Then the target is near and is taken at once.
        updater.update(0.5f);
        assertEquals(20, camera.position.x, 1e-4);
    }
}
