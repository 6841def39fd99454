/*
 * Draws the legs of each living, non-rolling player once per call. It classifies movement against
 * the aim into a MoveDirection and switches the legs clip, restarting it when the clip changes. It
 * then advances the clip by delta and draws the legs sprite at the render position. Afterwards it
 * turns the sprite, when idle only once the look angle leaves a dead zone, and when moving to
 * follow the movement vector. The scratch vectors are shared across players, so calls must not
 * overlap.
 */
package game.entity;

import animation.FrameAnimation;
import app.client.VectorUtils;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerSpriteUpdater {
    private final EntityRegistry gameEntityHolder;
    /**
     * Scratch vectors overwritten for each player: aimDirection and originVector hold the
     * normalised aim and movement in resolveDirection, baseDirection holds the movement for the
     * legs rotation, and defaultAim holds the fallback aim.
     */
    private final Vector2 aimDirection;
    private final Vector2 baseDirection;
    private final Vector2 defaultAim;
    private final Vector2 originVector;
    private final SpriteBatch spriteBatch;

    public PlayerSpriteUpdater(EntityRegistry gameEntityHolder, SpriteBatch spriteBatch) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(spriteBatch, "spriteBatch");
        this.gameEntityHolder = gameEntityHolder;
        this.spriteBatch = spriteBatch;
        this.originVector = new Vector2();
        this.aimDirection = new Vector2();
        this.baseDirection = new Vector2();
        this.defaultAim = new Vector2();
    }

    /**
     * Nearly zero movement means Idle. Otherwise a value from dot above 0.7 means Forward and below
     * -0.7 means Backward. In between, the sign of crs picks Left or Right.
     */
    private final MoveDirection resolveDirection(Vector2 movement, Vector2 aim) {
        if (VectorUtils.isNearlyZero(movement)) {
            return MoveDirection.Idle;
        }
        // The inputs are copied before nor(), so the player's vectors are left unchanged. With aim
        // (0,1), movement (1,1) gives a dot of about 0.707, which is Forward; movement (1,0) gives
        // dot 0 and crs -1, which is Right.
        Vector2 axisX = this.aimDirection.set(aim).nor();
        Vector2 axisY = this.originVector.set(movement).nor();
        float alongX = axisX.dot(axisY);
        return alongX > 0.7f ? MoveDirection.Forward : alongX < -0.7f ? MoveDirection.Backward : axisX.crs(axisY) > 0.0f ? MoveDirection.Left : MoveDirection.Right;
    }

    public final void updatePlayers(float delta) {
        for (Map.Entry<Integer, game.entity.Player> entry : this.gameEntityHolder.getPlayers().entrySet()) {
            game.entity.Player player = entry.getValue();
            if (!player.getView().getHealthState().isDead() && !player.getView().getMovementState().isRolling()) {
                Vector2 aimTarget = player.getAimTarget();
                // A nearly zero aim target falls back to the up vector turned by the body sprite's
                // rotation; a rotation of 90 gives (-1,0).
                Vector2 aim = VectorUtils.isNotNearlyZero(aimTarget) ? aimTarget : null;
                if (aim == null) {
                    aim = this.defaultAim.set(0.0f, 1.0f).rotateDeg(player.getBodySprite().getRotation());
                }
                Vector2 formDirection = player.getMoveDirection();
                Intrinsics.checkNotNull(aim);
                MoveDirection moveDirection = resolveDirection(formDirection, aim);
                // Copied because the switch below rotates baseDirection in place; rotating
                // getMoveDirection() directly would change the player's movement.
                this.baseDirection.set(player.getMoveDirection());
                // Compared before the state is set, so a new clip restarts at time 0 while the
                // same clip keeps running.
                boolean directionChanged = player.getLegsAnimation().getCurrentState() != moveDirection.ordinal();
                player.getLegsAnimation().setCurrentState(moveDirection.ordinal());
                if (directionChanged) {
                    player.getLegsAnimation().setStateTime(0.0f);
                }
                FrameAnimation it = player.getLegsAnimation().getCurrentClip();
                Intrinsics.checkNotNull(it);
                // The frame is read before delta is added, so the first draw after a clip change
                // shows the frame at time 0.
                TextureRegion frame = it.getKeyFrame(player.getLegsAnimation().getStateTime());
                PlayerLegsAnimator legsAnimation = player.getLegsAnimation();
                legsAnimation.setStateTime(legsAnimation.getStateTime() + delta);
                Sprite sprite = player.getLegsSprite();
                sprite.setRegion(frame);
                sprite.setSize(frame.getRegionWidth(), frame.getRegionHeight());
                // The clip origin is a fraction of the frame size: (0.5, 0.5) on a 64×48 frame
                // gives an origin of (32, 24) pixels.
                sprite.setOrigin(it.getOrigin().x * frame.getRegionWidth(), it.getOrigin().y * frame.getRegionHeight());
                float SCALE = 0.010416667f;
                sprite.setScale(SCALE);
                // Positions the origin, not the corner, on the render position; scaling and
                // rotation also turn around that origin.
                sprite.setOriginBasedPosition(player.getRenderPosition().x, player.getRenderPosition().y);
                sprite.setAlpha(player.getView().getHealthState().isRespawning() ? 0.5f : 1.0f);
                // Drawn before the rotation below is applied, so a new rotation shows on the next
                // call.
                sprite.draw(this.spriteBatch);
                if (moveDirection == MoveDirection.Idle) {
                    // Look angle relative to the legs, wrapped into [-180, 180); the legs only turn past the limits.
                    float rawDelta = aim.angleDeg() - sprite.getRotation();
                    int ROTATION_OFFSET = 90;
                    float degrees = rawDelta - ROTATION_OFFSET;
                    int HALF_TURN = 180;
                    int FULL_TURN = 360;
                    // Example: aim angle 200 with sprite rotation 0 gives degrees 110, then (290 +
                    // 360) % 360 - 180 = 110.
                    float lookDeg = ((((degrees + HALF_TURN) % FULL_TURN) + FULL_TURN) % FULL_TURN) - HALF_TURN;
                    int IDLE_THRESHOLD = 15;
                    int NEG_THRESHOLD = 15;
                    // The dead zone is [-55, 15]; outside it, the legs turn just far enough to
                    // bring the look angle back to the nearer limit. In the example, the rotation
                    // becomes 95, and on the next call the look angle is exactly 15.
                    if (lookDeg > IDLE_THRESHOLD) {
                        sprite.setRotation(sprite.getRotation() + (lookDeg - NEG_THRESHOLD));
                    } else if (lookDeg < -55.0f) {
                        sprite.setRotation(sprite.getRotation() + (lookDeg + 55.0f));
                    }
                } else {
                    // Turns the movement by each clip's offset: movement (1,0) with Left becomes
                    // (0,-1), angle 270, rotation 180.
                    Vector2 rotatedDirection = switch (moveDirection) {
                        case Forward -> this.baseDirection;
                        case Left -> this.baseDirection.rotateDeg(-90.0f);
                        case Right -> this.baseDirection.rotateDeg(-270.0f);
                        case Backward -> this.baseDirection.rotateDeg(-180.0f);
                        // Idle is handled above, so this branch is not reached.
                        default -> null;
                    };
                    Intrinsics.checkNotNull(rotatedDirection);
                    // Subtracting 90 matches the idle path, where rotation 0 means facing +y.
                    sprite.setRotation(rotatedDirection.angleDeg() - 90);
                }
            }
        }
    }
}
