/*
 * Keeps the asset path of the explosion sheet. Through the single Companion instance, it fetches
 * the loaded texture from an AssetManager by that path.
 */
package textures;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

/**
 * Grenade explosion sheet: 5 x 5 cells, the last one empty (FrameAnimEffect).
 */
public final class FrameAnimTexture {
    public static final Companion Companion = new Companion();
    /**
     * The asset key, which must match the path used when the texture was queued.
     */
    public static final String path = "effects/explosion.png";

    public static final class Companion {
        /**
         * The texture must have been queued (SharedAssets.load) and loaded first.
         */
        public final Texture getTexture(AssetManager assetManager) {
            // AssetManager.get throws when the asset is not loaded rather than returning null.
            return assetManager.get(path, Texture.class);
        }

        private Companion() {
        }
    }
}
