package app.assets;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class AssetUnloader {
    // Unloads the asset at the given path, ignoring any failure.
    public static final void unloadQuietly(AssetManager assetManager, String path) {
        Intrinsics.checkNotNullParameter(assetManager, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        // Only Exception is caught; an Error thrown by unload still reaches the caller.
        try {
            assetManager.unload(path);
        } catch (Exception unused) {
        }
    }
}
