/*
 * Keeps the asset path of the spawn strip. Through the single Companion instance, it fetches the
 * loaded texture from an AssetManager by that path.
 */
package textures;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

/**
 * Spawn effect strip: 7 x 1 cells (StripAnimEffect).
 */
public final class StripAnimTexture {
    public static final Companion Companion = new Companion();
    /**
     * The asset key, which must match the path used when the texture was queued.
     */
    public static final String path = "effects/spawn.png";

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
