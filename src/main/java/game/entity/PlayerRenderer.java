/*
 * Draws the body sprite of each living player in the registry. Each player gets the roll animation
 * while rolling and otherwise the selected weapon's animation. From the animation time and key
 * frame, the player's sprite is sized, rotated, positioned and faded, then drawn. fromTicks
 * chooses between setting the time from simulation state and advancing it by deltaTime.
 */
package game.entity;

import animation.FrameAnimation;
import app.client.VectorUtils;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import game.animation.WeaponAnimator;
import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.Map;

public final class PlayerRenderer {

    private final EntityRegistry gameEntityHolder;

    private final SpriteBatch spriteBatch;

    public PlayerRenderer(EntityRegistry gameEntityHolder, SpriteBatch spriteBatch) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(spriteBatch, "spriteBatch");
        this.gameEntityHolder = gameEntityHolder;
        this.spriteBatch = spriteBatch;
    }

    /**
     * Call between the batch's begin and end; dead players are skipped, so nothing is drawn for
     * them.
     */
    public final void render(float deltaTime, boolean fromTicks) {
        Iterator iterator = this.gameEntityHolder.getPlayers().entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int playerId = ((Number) entry.getKey()).intValue();
            Player player = (Player) entry.getValue();
            if (!player.getView().getHealthState().isDead()) {
                Vector2 direction = null;
                FrameAnimation currentAnimation = null;
                TextureRegion keyFrame = null;
                Vector2 moveDirection;
                if (player.getView().getMovementState().isRolling()) {
                    Vector2 rollDirection;
                    moveDirection = player.getMoveDirection();
                    // A nearly-zero move direction falls back to the stored direction as the roll
                    // direction.
                    if (VectorUtils.isNotNearlyZero(moveDirection)) {
                        rollDirection = player.getMoveDirection();
                    } else {
                        rollDirection = player.getRollDirection();
                    }

                    currentAnimation = player.getBodyAnimation().getAnimation();
                    Intrinsics.checkNotNull(currentAnimation);
                    // Time counts up as rollFrames falls from 20: with 14 roll frames left, (20 -
                    // 14) / 30 = 0.2.
                    float rollTime = (float) (1 / 30.0F) * (float) (20 - player.getView().getMovementState().getRollFrames());
                    // fromTicks resyncs the stored time to the simulation. Otherwise the stored
                    // time grows by deltaTime, so frames between ticks keep the animation moving.
                    if (fromTicks) {
                        player.getBodyAnimation().setAngle(rollTime);
                    } else {
                        WeaponAnimator bodyAnimation = player.getBodyAnimation();
                        bodyAnimation.setAngle(bodyAnimation.getAngle() + deltaTime);
                    }

                    keyFrame = currentAnimation.getKeyFrame(player.getBodyAnimation().getAngle());

                    direction = rollDirection;
                } else {
                    Vector2 aimDirection;
                    // Aim target wins. A nearly-zero aim target falls back to move direction, and
                    // if both are nearly zero, rotation stays unchanged.
                    if (VectorUtils.isNotNearlyZero(player.getAimTarget())) {
                        aimDirection = player.getAimTarget();
                    } else {
                        moveDirection = player.getMoveDirection();
                        if (VectorUtils.isNotNearlyZero(moveDirection)) {
                            aimDirection = player.getMoveDirection();
                        } else {
                            aimDirection = null;
                        }
                    }

                    direction = aimDirection;
                    // The selected weapon id is the key into the animator's weapon animation map.
                    int frameIndex = player.getView().getSelectedWeaponState().getWeaponId();
                    Object weaponAnimation = player.getBodyAnimation().getWeaponAnimations().get(frameIndex);
                    // Throws if the body animator has no animation for the current weapon id.
                    Intrinsics.checkNotNull(weaponAnimation);
                    currentAnimation = (FrameAnimation) weaponAnimation;
                    // 12 ticks since the last shot give 12/30 = 0.4.
                    float time = (float) (1 / 30.0F) * (float) player.getView().getSelectedWeaponState().getCooldownTicksLeft();
                    if (fromTicks) {
                        player.getBodyAnimation().setAngle(time);
                    } else {
                        WeaponAnimator bodyAnimation = player.getBodyAnimation();
                        bodyAnimation.setAngle(bodyAnimation.getAngle() + deltaTime);
                    }

                    keyFrame = currentAnimation.getKeyFrame(player.getBodyAnimation().getAngle());
                }

                // Region, size and origin are reset on every draw, so only rotation can carry over
                // from an earlier frame.
                Sprite bodySprite = player.getBodySprite();
                bodySprite.setRegion(keyFrame);
                // The sprite takes the frame's pixel size, and the animation origin is a fraction
                // of it: origin (0.5, 0.5) on a 64 by 64 frame puts the pivot at (32, 32).
                bodySprite.setSize((float) keyFrame.getRegionWidth(), (float) keyFrame.getRegionHeight());
                bodySprite.setOrigin(currentAnimation.getOrigin().x * (float) keyFrame.getRegionWidth(),
                        currentAnimation.getOrigin().y * (float) keyFrame.getRegionHeight());
                // One fixed scale is applied to every frame size; ThrowableItem sprites use the
                // same factor.
                bodySprite.setScale(0.010416667F);
                // angleDeg measures from the x axis and 90 is subtracted, so direction (0, 1) at
                // 90 degrees gives rotation 0 and (1, 0) gives -90. With no usable direction the
                // sprite keeps its previous rotation.
                if (direction != null && VectorUtils.isNotNearlyZero(direction)) {
                    bodySprite.setRotation(direction.angleDeg() - 90);
                }

                // Positioning by origin puts the pivot, not the corner, on the player's render
                // position.
                bodySprite.setOriginBasedPosition(player.getRenderPosition().x, player.getRenderPosition().y);
                // Respawning players are drawn half transparent; alpha is set on every draw, so it
                // returns to 1 once respawning ends.
                bodySprite.setAlpha(player.getView().getHealthState().isRespawning() ? 0.5F : 1.0F);
                bodySprite.draw(this.spriteBatch);
            }
        }

    }
}
