/*
 * Keeps the asset path of an effect texture. Through the single Companion instance, it fetches
 * that texture from an AssetManager by the same path used to queue it.
 */
package textures;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

/**
 * Blood splat left where a player died (SmoothedSprite).
 */
public final class FlashTexture {
    public static final Companion Companion = new Companion();
    /**
     * This string is the asset key, so queueing and fetching must use it unchanged.
     */
    public static final String path = "effects/flash.png";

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
