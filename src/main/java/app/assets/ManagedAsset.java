/*
 * Pairs an AssetManager with one AssetDescriptor and exposes the descriptor, whose asset class and
 * file name make up the text form.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.internal.Intrinsics;

public final class ManagedAsset {
    private final AssetManager manager;
    private final AssetDescriptor descriptor;

    public ManagedAsset(AssetManager manager, AssetDescriptor assetDescriptor) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(assetDescriptor, "assetDescriptor");
        this.manager = manager;
        this.descriptor = assetDescriptor;
    }

    public AssetDescriptor getAssetDescriptor() {
        return this.descriptor;
    }

    @Override
    public String toString() {
        // For a Texture descriptor of ui/loader_small.png this gives
        // ManagedAsset<Texture>(ui/loader_small.png).
        return "ManagedAsset<" + getAssetDescriptor().type.getSimpleName() + ">(" + getAssetDescriptor().fileName + ")";
    }
}
