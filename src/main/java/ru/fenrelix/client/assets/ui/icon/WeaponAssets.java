/*
 * Maps weapon ids to their kill-event icon, texture and weapon icon paths, parsed from
 * weapon_assets.json on first use and then kept in a static lazy value. load queues each non-empty
 * path with an AssetManager and wraps it in a ManagedAsset, and unload releases the paths again.
 * The getters look an id up and turn its path into a texture through MapLoaderKt.loadTexture.
 * forEach hands each id and its data to a Kotlin callback through WeaponActionConsumer.
 */
package ru.fenrelix.client.assets.ui.icon;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;

import com.badlogic.gdx.Gdx;

import java.util.Map;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import maps.MapLoaderKt;

import com.badlogic.gdx.graphics.Texture;

public final class WeaponAssets {
    public static final WeaponAssets INSTANCE = new WeaponAssets();
    private static final String weaponsFile = "weapon_assets.json";
    /**
     * The file is not read until some method first asks for the map; after a successful read the
     * same parsed map is reused.
     */
    private static final Lazy weaponAssetsMap$delegate = LazyKt.lazy(WeaponAssets$weaponAssetsMap$2.INSTANCE);

    private WeaponAssets() {
    }

    private final Map<Integer, WeaponAssetData> getWeaponAssetsMap() {
        return (Map) weaponAssetsMap$delegate.getValue();
    }

    /**
     * Reads the file from internal assets and parses it with Gson, reading the JSON object's keys
     * as Integer ids; an empty or JSON-null file makes fromJson return null, which the not-null
     * check turns into an exception.
     */
    final Map<Integer, WeaponAssetData> loadWeaponIconsFile() {
        String data = Gdx.files.internal(weaponsFile).readString();
        Object fromJson = new Gson().fromJson(data, new WeaponAssets$loadWeaponIconsFile$1().getType());
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (Map) fromJson;
    }

    // Called by WeaponActionConsumer for each entry of the weapon map.
    public static void invokeAction(Function2 action, Object key, Object value) {
        applyAction(action, key, value);
    }

    private static final void applyAction(Function2 action, Object key, Object value) {
        // Throws for a null action before forwarding the id and data unchanged.
        Intrinsics.checkNotNullParameter(action, "$tmp0");
        action.invoke(key, value);
    }

    public final void forEach(Function2 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Triggers the lazy load if needed, then calls action once per entry with the Integer id
        // and its WeaponAssetData.
        getWeaponAssetsMap().forEach(new WeaponActionConsumer(action));
    }

    public final Texture getTexture(int id, AssetManager assetManager) {
        String texture;
        String it;
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Texture drawable = null;
        // An unknown id gives null data, so the method returns null without touching assetManager;
        // a null texture path also ends in null.
        WeaponAssetData data = getWeaponAssetsMap().get(Integer.valueOf(id));
        // An empty string counts as no texture, so loadTexture is never called with "".
        if (!(data == null || (texture = data.getTexture()) == null || (it = texture.length() <= 0 ? null : texture) == null)) {
            drawable = MapLoaderKt.loadTexture(assetManager, it);
        }
        return drawable;
    }

    public final Texture getKillEventIcon(int id, AssetManager assetManager) {
        String killEventIcon;
        String it;
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Texture drawable = null;
        WeaponAssetData data = getWeaponAssetsMap().get(Integer.valueOf(id));
        // Same fall-through as getTexture: an unknown id, a null path or an empty path all return
        // null.
        if (!(data == null || (killEventIcon = data.getKillEventIcon()) == null || (it = killEventIcon.length() <= 0 ? null : killEventIcon) == null)) {
            drawable = MapLoaderKt.loadTexture(assetManager, it);
        }
        return drawable;
    }

    /**
     * Unlike the other getters, this one never returns null. It throws for an unknown id, a
     * missing or empty icon, or when loadTexture returns null.
     */
    public final Texture getWeaponIcon(int id, AssetManager assetManager) {
        String icon;
        Texture map;
        String it;
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Texture drawable = null;
        WeaponAssetData data = getWeaponAssetsMap().get(Integer.valueOf(id));
        // loadTexture is called only for a non-empty path, and a null result from it joins the
        // same failure case as a missing entry.
        if (!(data == null || (icon = data.getWeaponIcon()) == null || (it = icon.length() <= 0 ? null : icon) == null || (map = MapLoaderKt.loadTexture(assetManager, it)) == null)) {
            drawable = map;
        }
        if (drawable != null) {
            return drawable;
        }
        // The message carries only the id, so an unknown id and a failed load read the same here.
        throw new RuntimeException("Weapon icon for id " + id + " not found");
    }

    /**
     * AssetManager.load only queues each path; the textures become available once the manager
     * finishes loading them.
     */
    public final void load(AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Iterable<WeaponAssetData> allAssets = getWeaponAssetsMap().values();
        for (WeaponAssetData data : allAssets) {
            String killEventIcon = data.getKillEventIcon();
            // An empty kill-event path is turned into null so it is skipped rather than queued.
            if (killEventIcon.length() <= 0) {
                killEventIcon = null;
            }
            if (killEventIcon != null) {
                AssetDescriptor descriptor = new AssetDescriptor(killEventIcon, Texture.class, null);
                // If two weapons share a path, the manager is asked to load it twice, which in
                // libGDX raises its reference count.
                assetManager.load(descriptor);
                // The ManagedAsset is built for its effect with this manager and descriptor; no
                // reference to it is kept.
                new ManagedAsset(assetManager, descriptor);
            }
            String texture = data.getTexture();
            if (texture != null) {
                String it = texture;
                String str = it.length() > 0 ? it : null;
                if (str != null) {
                    AssetDescriptor descriptor2 = new AssetDescriptor(str, Texture.class, null);
                    assetManager.load(descriptor2);
                    new ManagedAsset(assetManager, descriptor2);
                }
            }
            String weaponIcon = data.getWeaponIcon();
            if (weaponIcon != null) {
                String it2 = weaponIcon;
                String str2 = it2.length() > 0 ? it2 : null;
                if (str2 != null) {
                    AssetDescriptor descriptor3 = new AssetDescriptor(str2, Texture.class, null);
                    assetManager.load(descriptor3);
                    new ManagedAsset(assetManager, descriptor3);
                }
            }
        }
    }

    public final void unload(AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Iterable<WeaponAssetData> allAssets = getWeaponAssetsMap().values();
        for (WeaponAssetData data : allAssets) {
            // The kill-event icon is passed even when empty, while texture and weapon icon are
            // passed only when non-null, so empty strings of either kind also reach unloadQuietly.
            AssetUnloader.unloadQuietly(assetManager, data.getKillEventIcon());
            String texture = data.getTexture();
            if (texture != null) {
                AssetUnloader.unloadQuietly(assetManager, texture);
            }
            String weaponIcon = data.getWeaponIcon();
            if (weaponIcon != null) {
                AssetUnloader.unloadQuietly(assetManager, weaponIcon);
            }
        }
    }
}
