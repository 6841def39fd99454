/*
 * Moves and zooms the camera each frame from the state in CameraFocus. A target at most 3 units
 * away from the aim is snapped to, while a farther one starts a 2-unit tween that later calls
 * advance. Zoom eases toward 1.5 while the followed player shoots or has no input yet, and toward
 * 1 otherwise. update() always ends by copying the aim point into the camera position and updating
 * the camera.
 */
package game.input;

import animation2.VectorInterpolator;
import app.animation.TweenAnimation;
import client.input.PlayerInput;
import kotlin.Unit;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.PlayerEntity;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class EntityUpdater {

    /**
     * Holds the aim and target points, the running tween and the camera; this class reads and
     * writes all of them.
     */
    private final CameraFocus cameraFocus;

    public EntityUpdater(EntityRegistry entityRegistry) {
        this.cameraFocus = entityRegistry.getCamera();
    }

    /**
     * Called by the interpolator with each interpolated vector; it copies that vector into the aim
     * point.
     */
    private Unit setAimPosition(Vector2 it) {
        this.cameraFocus.getAimPosition().set(it);
        return null;
    }

    /**
     * Zoom is eased first on every call, even while a tween is running.
     */
    private void updateMovement(float delta) {
        updateZoom();
        TweenAnimation current = cameraFocus.getCurrentTween();
        // A missing or finished tween both count as idle, so a new move can start.
        boolean tweenInProgress = current != null && !current.isComplete();

        if (!tweenInProgress) {
            // Far from the target: animate towards it instead of jumping there.
            if (cameraFocus.getTargetPosition().dst(cameraFocus.getAimPosition()) > 3) {
                VectorInterpolator interpolator =
                        new VectorInterpolator(cameraFocus.getAimPosition(), cameraFocus.getTargetPosition(), it -> {
                            return setAimPosition((Vector2) it);
                        });

                // The new tween is only stored here; it first advances on the next call, through
                // the branch that calls update.
                TweenAnimation tweenAnimation = (new TweenAnimation.Builder(interpolator))
                        .duration(2)
                        .repeatCount(1)
                        .interpolation(Interpolation.smoother)
                        .build();

                cameraFocus.setCurrentTween(tweenAnimation);
            } else {
                cameraFocus.getAimPosition().set(cameraFocus.getTargetPosition());
            }
        } else {
            current.update(delta);
        }
    }

    private void updateZoom() {
        // With no player to follow, the zoom eases back toward 1.
        if (cameraFocus.getTargetPlayer() == null || !(cameraFocus.getTargetPlayer() instanceof PlayerEntity)) {
            easeZoom(0);
            return;
        }

        PlayerEntity playerEntity = (PlayerEntity) cameraFocus.getTargetPlayer();
        PlayerInput input = playerEntity.getLastInput();

        // Example: zoom at 1 with offset -0.5 gives a target of 1.5, so the zoom goes 1 + 0.5 ×
        // 0.1 = 1.05.
        if (input == null || input.isShooting()) {
            easeZoom(-0.5f);
        } else {
            easeZoom(0);
        }
    }

    // Eases the camera zoom towards 1 - zoomOffset.
    private void easeZoom(float zoomOffset) {
        // Moves 10% of the remaining gap on each call; delta is not used, so the speed of the
        // change depends on how often update runs.
        this.cameraFocus.getCamera().zoom = MathUtils.lerp(cameraFocus.getCamera().zoom, 1 - zoomOffset, 0.1f);
    }

    public void update(float delta) {

        // With no target, no move or zoom happens, but the camera is still placed at the current
        // aim below.
        if (cameraFocus.getTargetPosition() != null) {
            updateMovement(delta);
        }

        cameraFocus.getCamera().position.set(cameraFocus.getAimPosition(), 0.0f);
        cameraFocus.getCamera().update();

    }
}
