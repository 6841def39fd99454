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

/**
 * Moves the camera focus's aim position towards its target position, then hands the aim position
 * to the camera on every frame.
 */
public class EntityUpdater {

    private final CameraFocus entityHolder;

    public EntityUpdater(EntityRegistry entityRegistry) {
        this.entityHolder = entityRegistry.getCamera();
    }

    /**
     * Interpolator callback: passes each interpolated value to the aim position's x and always
     * returns null.
     */
    private Unit dispatchEvent(Vector2 it) {
        this.entityHolder.getAimPosition().set(it);
        return null;
    }

    /**
     * Slowdown is eased first on every call, even while a tween is running.
     */
    private void updateMovement(float delta) {
        updateSlowdown();
        TweenAnimation current = entityHolder.getCurrentWeapon();
        // A completed tween counts as no tween, so the next call may replace it with a new one.
        boolean weaponAnimationInProgress = current != null && !current.isComplete();

        if (!weaponAnimationInProgress) {
            // Far from the target: animate towards it instead of jumping there.
            if (entityHolder.getTargetPosition().dst(entityHolder.getAimPosition()) > 3) {
                VectorInterpolator interpolator =
                        new VectorInterpolator(entityHolder.getAimPosition(), entityHolder.getTargetPosition(), it -> {
                            return dispatchEvent((Vector2) it);
                        });

                TweenAnimation tweenAnimation = (new TweenAnimation.Builder(interpolator))
                        .duration(2)
                        .repeatCount(1)
                        .interpolation(Interpolation.smoother)
                        .build();

                // The new tween is stored rather than advanced here; the else branch advances it
                // on later calls while it is incomplete.
                entityHolder.setCurrentWeapon(tweenAnimation);
            } else {
                // At 3 or less, the target is applied at once with no animation.
                entityHolder.getAimPosition().set(entityHolder.getTargetPosition());
            }
        } else {
            // While a tween runs, target changes are ignored until it completes.
            current.update(delta);
        }
    }

    /**
     * Anything but a PlayerEntity, null included, eases the value back towards 1.
     */
    private void updateSlowdown() {
        if (entityHolder.getTargetPlayer() == null || !(entityHolder.getTargetPlayer() instanceof PlayerEntity)) {
            setSpeedScale(0);
            return;
        }

        PlayerEntity playerEntity = (PlayerEntity) entityHolder.getTargetPlayer();
        PlayerInput input = playerEntity.getLastInput();

        if (input == null || input.isShooting()) {
            // No input yet or shooting: the target value becomes 1 - (-0.5) = 1.5.
            setSpeedScale(-0.5f);
        } else {
            setSpeedScale(0);
        }
    }

    // Eases the camera value towards 1 - slowMotionFactor.
    private void setSpeedScale(float slowMotionFactor) {
        this.entityHolder.getCamera().zoom = MathUtils.lerp(entityHolder.getCamera().zoom, 1 - slowMotionFactor, 0.1f);
    }

    /**
     * Movement runs only with a target position, but the camera calls below run on every frame.
     */
    public void update(float delta) {

        if (entityHolder.getTargetPosition() != null) {
            updateMovement(delta);
        }

        entityHolder.getCamera().position.set(entityHolder.getAimPosition(), 0.0f);
        entityHolder.getCamera().update();

    }
}
