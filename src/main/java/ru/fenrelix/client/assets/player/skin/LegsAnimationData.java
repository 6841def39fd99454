/*
 * Holds a skin's leg sprite sheets and their origin. SkinAssets.getLegsSpriteSheetData looks the
 * sheets up by lowercased LegsState name, such as "idle".
 */
package ru.fenrelix.client.assets.player.skin;

import java.util.Map;

import com.badlogic.gdx.math.Vector2;

public final class LegsAnimationData {
    private final Vector2 origin;
    private final Map<String, SpriteSheetData> animations;

    public LegsAnimationData(Vector2 origin, Map<String, SpriteSheetData> animations) {
        this.origin = origin;
        this.animations = animations;
    }

    public Map<String, SpriteSheetData> getAnimations() {
        return animations;
    }

    public Vector2 getOrigin() {
        return origin;
    }
}
