/*
 * Describes one sprite sheet: its texture path, frame counts held in a Vector2, a count of empty
 * frames, and sound ids keyed by frame index. SkinAssets uses source to queue and release the
 * texture, and asTexture gets it through MapLoaderKt.loadTexture.
 */
package ru.fenrelix.client.assets.player.skin;

import java.util.Map;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.assets.AssetManager;

import maps.MapLoaderKt;

import com.badlogic.gdx.graphics.Texture;

public final class SpriteSheetData {
    private final String source;
    private final Vector2 frames;
    private final int emptyFrames;
    private final Map<Integer, SkinAssets.SoundID> frameSound;

    public SpriteSheetData(String source, Vector2 frames, int emptyFrames, Map<Integer, ? extends SkinAssets.SoundID> frameSound) {
        this.source = source;
        this.frames = frames;
        this.emptyFrames = emptyFrames;
        // The wildcard map is cast to the exact type without being copied, so the caller's map
        // object is shared.
        this.frameSound = (Map<Integer, SkinAssets.SoundID>) frameSound;
    }

    public Texture asTexture(AssetManager assetManager) {
        // The texture is fetched by the same path that SkinAssets.load queued in the manager.
        return MapLoaderKt.loadTexture(assetManager, source);
    }

    public int getEmptyFrames() {
        return emptyFrames;
    }

    public Map<Integer, SkinAssets.SoundID> getFrameSound() {
        return frameSound;
    }

    public Vector2 getFrames() {
        return frames;
    }

    public String getSource() {
        return source;
    }
}
