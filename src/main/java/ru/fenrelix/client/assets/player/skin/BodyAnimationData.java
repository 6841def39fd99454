/*
 * Holds one team's body animations for a skin: an origin point, a sprite sheet for each Integer
 * weapon key, and a roll sheet. SkinData keeps one per Team. SkinAssets.load queues every weapon
 * sheet and the roll sheet, and unload releases them.
 */
package ru.fenrelix.client.assets.player.skin;

import java.util.Map;

import com.badlogic.gdx.math.Vector2;

public final class BodyAnimationData {
    private final Vector2 origin;
    private final Map<Integer, SpriteSheetData> weaponAnimations;
    private final SpriteSheetData rollAnimation;

    public BodyAnimationData(
            Vector2 origin,
            Map<Integer, SpriteSheetData> weaponAnimations,
            SpriteSheetData rollAnimation
    ) {
        this.origin = origin;
        this.weaponAnimations = weaponAnimations;
        this.rollAnimation = rollAnimation;
    }

    public Vector2 getOrigin() {
        return origin;
    }

    public SpriteSheetData getRollAnimation() {
        return rollAnimation;
    }

    public Map<Integer, SpriteSheetData> getWeaponAnimations() {
        return weaponAnimations;
    }
}
