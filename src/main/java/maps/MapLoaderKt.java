package maps;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.graphics.Texture;

public abstract class MapLoaderKt {
    public static final Texture loadTexture(AssetManager assetManager, String path) {
        Intrinsics.checkNotNullParameter(assetManager, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        Object loaded = assetManager.get(path, Texture.class);
        Intrinsics.checkNotNullExpressionValue(loaded, "get(...)");
        Texture texture = (Texture) loaded;
        // Linear is passed for both filter arguments of setFilter, so both directions are filtered the
        // same.
        Texture.TextureFilter textureFilter = Texture.TextureFilter.Linear;
        texture.setFilter(textureFilter, textureFilter);
        return texture;
    }
}
