/*
 * Holds one map's display name and preview image path; the constructor takes preview before name
 * and throws if either is null.
 */
package ru.fenrelix.client.assets.ui.map;

import kotlin.jvm.internal.Intrinsics;

public final class MapData {
    private final String name;
    private final String preview;

    public MapData(String preview, String name) {
        Intrinsics.checkNotNullParameter(preview, "preview");
        Intrinsics.checkNotNullParameter(name, "name");
        this.preview = preview;
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPreview() {
        return this.preview;
    }
}
