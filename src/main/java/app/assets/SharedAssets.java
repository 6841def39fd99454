/*
 * Queues the four effect textures on an AssetManager and later unloads them by the same paths;
 * load only queues, so the textures are usable once the manager has finished loading.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import textures.FlashTexture;
import textures.FrameAnimTexture;
import textures.SparkTexture;
import textures.StripAnimTexture;

/**
 * The effect textures the match's effect pools take from the asset manager.
 */
public final class SharedAssets {
    private static final String[] paths = {FlashTexture.path, SparkTexture.path, FrameAnimTexture.path, StripAnimTexture.path};

    public static void load(AssetManager assetManager) {
        for (String path : paths) {
            // The descriptor has null parameters, so the default Texture loader settings apply.
            AssetDescriptor descriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
        }
    }

    public static void unload(AssetManager assetManager) {
        for (String path : paths) {
            AssetUnloader.unloadQuietly(assetManager, path);
        }
    }

    private SharedAssets() {
    }
}
