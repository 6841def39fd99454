package app.assets;

import p.a_2;
import p.d_2;

import util2.i_2;

public final class ManagedAsset implements Asset {
    private final d_2 manager;
    private final a_2 descriptor;

    /**
     * Both fields are final, so a ManagedAsset keeps the same manager and descriptor once built.
     */
    public ManagedAsset(d_2 manager, a_2 assetDescriptor) {
        i_2.f(manager, "manager");
        i_2.f(assetDescriptor, "assetDescriptor");
        this.manager = manager;
        this.descriptor = assetDescriptor;
    }

    public a_2 getAssetDescriptor() {
        return this.descriptor;
    }

    @Override
    public String toString() {
        // getSimpleName leaves out the package name.
        return "ManagedAsset<" + getAssetDescriptor().b.getSimpleName() + ">(" + getAssetDescriptor().a + ")";
    }
}
