/*
 * Keeps the asset path of an effect texture and offers a plain static getter that fetches the
 * loaded texture from an AssetManager by that path.
 */
package textures;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

/**
 * Spark at a bullet's hit point (RotatingSprite).
 */
public final class SparkTexture {
    public static final String path = "effects/spark.png";

    /**
     * The texture must have been queued (SharedAssets.load) and loaded first.
     */
    public static Texture getTexture(AssetManager assetManager) {
        // AssetManager.get throws when the asset is not loaded rather than returning null.
        return assetManager.get(path, Texture.class);
    }
}
