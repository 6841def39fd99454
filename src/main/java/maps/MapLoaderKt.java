package maps;

import p.d_2;

import util2.i_2;

import x.l_2;

public abstract class MapLoaderKt {
    public static final l_2 loadMap(d_2 assetManager, String path) {
        i_2.f(assetManager, "<this>");
        i_2.f(path, "path");
        Object tiledMap = assetManager.y(path, l_2.class);
        i_2.e(tiledMap, "get(...)");
        l_2 tiledMap2 = (l_2) tiledMap;
        // Linear is passed for both filter arguments of K, so both directions are filtered the
        // same.
        l_2.b_2 textureFilter = l_2.b_2.Linear;
        tiledMap2.K(textureFilter, textureFilter);
        return tiledMap2;
    }
}
