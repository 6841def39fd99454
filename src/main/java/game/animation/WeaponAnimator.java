/*
 * Holds weapon animations keyed by id, an idle animation, and a rotation angle. currentFrame
 * always shows the first key frame of the weapon under id 1. The map is raw, so lookups depend on
 * the stored key type. The angle is only stored and returned here.
 */
package game.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Map;

import animation.FrameAnimation;
import kotlin.jvm.internal.Intrinsics;

public final class WeaponAnimator {
    private float angle;
    private final Map weaponAnimations;
    private final FrameAnimation animation;
    private final int defaultWeaponId;

    public WeaponAnimator(Map map, FrameAnimation idleAnimation) {
        Intrinsics.checkNotNullParameter(map, "weaponAnimations");
        this.weaponAnimations = map;
        this.animation = idleAnimation;
        this.defaultWeaponId = 1;
    }

    public final TextureRegion currentFrame() {
        // The int key is autoboxed to Integer 1, so the map must hold Integer keys for this lookup
        // to find anything.
        Object entry = this.weaponAnimations.get(defaultWeaponId);
        // Throws if no animation is stored under id 1.
        Intrinsics.checkNotNull(entry);
        // A time of 0 always gives the first key frame, so the image does not animate.
        return ((FrameAnimation) entry).getKeyFrame(0.0f);
    }


    public final float getAngle() {
        return this.angle;
    }

    public final FrameAnimation getAnimation() {
        return this.animation;
    }

    public final Map getWeaponAnimations() {
        return this.weaponAnimations;
    }

    public final void setAngle(float f) {
        this.angle = f;
    }
}
