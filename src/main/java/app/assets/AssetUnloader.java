package app.assets;

import p.d_2;

import util2.i_2;

public abstract class AssetUnloader {
    // Unloads the asset at the given path, ignoring any failure.
    public static final void unloadQuietly(d_2 assetManager, String path) {
        i_2.f(assetManager, "<this>");
        i_2.f(path, "path");
        // Only Exception is caught; an Error thrown by r0 still reaches the caller.
        try {
            assetManager.r0(path);
        } catch (Exception unused) {
        }
    }
}
