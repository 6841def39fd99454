package maps;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.graphics.Texture;

public abstract class MapLoaderKt {
    public static final Texture loadMap(AssetManager assetManager, String path) {
        Intrinsics.checkNotNullParameter(assetManager, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        Object tiledMap = assetManager.get(path, Texture.class);
        Intrinsics.checkNotNullExpressionValue(tiledMap, "get(...)");
        Texture tiledMap2 = (Texture) tiledMap;
        // Linear is passed for both filter arguments of setFilter, so both directions are filtered the
        // same.
        Texture.TextureFilter textureFilter = Texture.TextureFilter.Linear;
        tiledMap2.setFilter(textureFilter, textureFilter);
        return tiledMap2;
    }
}
