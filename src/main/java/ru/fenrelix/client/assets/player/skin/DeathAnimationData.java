/*
 * Pairs a death sprite sheet with its origin point. SkinData keeps one per Team, and SkinAssets
 * loads and unloads each sheet's source.
 */
package ru.fenrelix.client.assets.player.skin;

import com.badlogic.gdx.math.Vector2;

public final class DeathAnimationData {
    private final Vector2 origin;
    private final SpriteSheetData animation;

    public DeathAnimationData(Vector2 origin, SpriteSheetData animation) {
        this.origin = origin;
        this.animation = animation;
    }

    public SpriteSheetData getAnimation() {
        return animation;
    }

    public Vector2 getOrigin() {
        return origin;
    }
}
