/*
 * Maps map ids to display names and preview image paths parsed lazily from maps/maps.json, with a
 * built-in default entry standing in for anything missing. getName and getPreview fall back to the
 * default's name or preview. load queues the default preview plus every non-empty preview with an
 * AssetManager, each wrapped in a ManagedAsset, and unload releases the default and every listed
 * preview.
 */
package ru.fenrelix.client.assets.ui.map;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;

import com.badlogic.gdx.Gdx;

import java.util.Map;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.internal.Intrinsics;

import maps.MapLoaderKt;

import com.badlogic.gdx.graphics.Texture;

public final class MapAssets {
    /**
     * The constructor takes preview first, then name, so this default's name is "Unknown".
     */
    private static final MapData defaultMapData = new MapData("maps/unknown_preview.png", "Unknown");
    public static final MapAssets INSTANCE = new MapAssets();
    private static final String mapsDataFile = "maps/maps.json";
    private static final Lazy mapsData$delegate = LazyKt.lazy(MapAssets$mapsData$2.INSTANCE);

    private MapAssets() {
    }

    private final Map<Integer, MapData> getMapsData() {
        return (Map) mapsData$delegate.getValue();
    }

    /**
     * Parses with Gson, reading the JSON keys as Integer ids; a null result from an empty or
     * JSON-null file fails the not-null check.
     */
    final Map<Integer, MapData> loadMapsData() {
        String data = Gdx.files.internal(mapsDataFile).readString();
        Object fromJson = new Gson().fromJson(data, new MapAssets$loadMapsData$1().getType());
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (Map) fromJson;
    }

    public final String getName(int id) {
        String it;
        String name;
        MapData mapData = getMapsData().get(Integer.valueOf(id));
        // Example: an id whose name is "" gives "Unknown", the default name, and an absent id does
        // the same.
        if (mapData == null || (name = mapData.getName()) == null || (it = name.length() > 0 ? name : null) == null) {
            it = defaultMapData.getName();
        }
        return it;
    }

    /**
     * Falls back to the default preview when the entry or its path is missing or empty, or when
     * loadTexture returns null.
     */
    public final Texture getPreview(int id, AssetManager assetManager) {
        String preview;
        String path;
        Texture it;
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        MapData mapData = getMapsData().get(Integer.valueOf(id));
        if (mapData == null || (preview = mapData.getPreview()) == null || (path = preview.length() <= 0 ? null : preview) == null || (it = MapLoaderKt.loadTexture(assetManager, path)) == null) {
            // The default's loadTexture result is returned as it is, so this method can still
            // return null if that call yields null.
            it = MapLoaderKt.loadTexture(assetManager, defaultMapData.getPreview());
        }
        return it;
    }

    public final void load(AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        // The default preview is queued first, so it is loaded even when the maps file lists no
        // maps.
        AssetDescriptor descriptor = new AssetDescriptor(defaultMapData.getPreview(), Texture.class, null);
        assetManager.load(descriptor);
        new ManagedAsset(assetManager, descriptor);
        Iterable<MapData> allMaps = getMapsData().values();
        for (MapData mapData : allMaps) {
            String preview = mapData.getPreview();
            // Empty preview paths are skipped; getPreview substitutes the default for them at
            // lookup.
            if (preview.length() <= 0) {
                preview = null;
            }
            if (preview != null) {
                AssetDescriptor descriptor2 = new AssetDescriptor(preview, Texture.class, null);
                assetManager.load(descriptor2);
                new ManagedAsset(assetManager, descriptor2);
            }
        }
    }

    public final void unload(AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        AssetUnloader.unloadQuietly(assetManager, defaultMapData.getPreview());
        Iterable<MapData> allMaps = getMapsData().values();
        for (MapData mapData : allMaps) {
            // Unlike load, every preview is passed to unloadQuietly, including empty ones that
            // were never queued.
            AssetUnloader.unloadQuietly(assetManager, mapData.getPreview());
        }
    }
}
