/*
 * Parses two JSON files with Gson, one of skin definitions and one of sound paths, through lazy
 * holders kept in static fields. It then answers lookups and queues or releases textures in a
 * libGDX AssetManager. Skins are found by enum ordinal, leg sheets by lowercased state name, and
 * sound paths by SoundID. load and unload walk the same sheet tree in the same order: each team's
 * weapon and roll sheets, then the leg sheets, then each team's death sheets.
 */
package ru.fenrelix.client.assets.player.skin;

import app.physics2.Team;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import game.util.Lazy;
import game.util.LazyKt;

import com.badlogic.gdx.Gdx;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.functions.Function0;

import com.badlogic.gdx.graphics.Texture;

import com.google.gson.annotations.SerializedName;

public final class SkinAssets {
    /**
     * This is the only instance, because the constructor is private.
     */
    public static final SkinAssets INSTANCE = new SkinAssets();

    /**
     * The loaders below read these paths.
     */
    private static final String SKINS_FILE = "player/skins.json";
    private static final String SOUNDS_FILE = "sounds/skin_sounds.json";

    /**
     * Defers reading skins.json until getSkinAssets asks for the value. The callback goes through
     * INSTANCE, which static initialisation has already assigned by then.
     */
    private static final Lazy skinAssets$delegate = LazyKt.lazy((Function0)(new Function0() {
        @Override
        public List<SkinData> invoke() {
            return SkinAssets.INSTANCE.loadSkinsFile();
        }
    }));

    /**
     * Defers reading skin_sounds.json the same way, for getSkinSoundAssets.
     */
    private static final Lazy skinSoundAssets$delegate = LazyKt.lazy((Function0)(new Function0() {
        @Override
        public Map<SoundID, String> invoke() {
            return SkinAssets.INSTANCE.loadSkinSoundsFile();
        }
    }));

    private final List<SkinData> getSkinAssets() {
        return (List)skinAssets$delegate.getValue();
    }

    private final Map<SoundID, String> getSkinSoundAssets() {
        return (Map)skinSoundAssets$delegate.getValue();
    }

    Map<SoundID, String> loadSkinSoundsFile() {
        // Gdx.files.internal reads from the application's internal assets. Gson turns each key
        // into a SoundID through its @SerializedName, so "pistolShoot" becomes PistolShoot.
        String s = Gdx.files.internal(SOUNDS_FILE).readString();
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic type, so Gson builds SoundID keys instead of
        // plain strings.
        Type type = new TypeToken<Map<SoundID, ? extends String>>() {}.getType();
        Object instance = gson.fromJson(s, type);
        return (Map)instance;
    }

    List<SkinData> loadSkinsFile() {
        String s = Gdx.files.internal(SKINS_FILE).readString();
        Gson gson = new Gson();
        // Gson fills SkinData fields by reflection, so the JSON keys must match the field names
        // name, legs, body and death.
        Type type = new TypeToken<List<? extends SkinData>>() {}.getType();
        Object instance = gson.fromJson(s, type);
        return (List)instance;
    }

    public SkinData get(Skin skin) {
        // The list order must follow the enum order. Terrorist has ordinal 0 and gets the first
        // entry. An ordinal at or past the list size throws IndexOutOfBoundsException.
        return getSkinAssets().get(skin.ordinal());
    }

    public SpriteSheetData getLegsSpriteSheetData(Skin skin, LegsState state) {
        Map<String, SpriteSheetData> animations = get(skin).getLegs().getAnimations();
        // Lowercasing with Locale.ROOT keeps the key independent of the default locale, so Forward
        // becomes "forward".
        String key = state.toString().toLowerCase(Locale.ROOT);

        SpriteSheetData value = animations.get(key);
        // A state with no sheet fails here with NullPointerException instead of returning null to
        // callers.
        Objects.requireNonNull(value);

        return value;
    }

    public String getSoundPath(SoundID soundID) {
        String soundPath = getSkinSoundAssets().get(soundID);
        // An id with no path raises SoundAssetNotFound instead of returning null.
        if (soundPath == null) {
            throw new SoundAssetNotFound(soundID);
        }
        return soundPath;
    }

    /**
     * Queues every sprite sheet of every skin as a Texture: weapon and roll sheets for each
     * team, leg sheets, then death sheets for each team. Calling this triggers parsing of
     * skins.json.
     */
    public void load(AssetManager assetManager) {
        for (SkinData skinData : getSkinAssets()) {
            // The Team keys are not read; every team's body entry is queued.
            Map body = skinData.getBody();
            Iterator iterator = body.entrySet().iterator();

            // These variables are shared by the body, legs and death loops below.
            Iterator textureIter;
            Map.Entry entry;
            String source;
            AssetDescriptor descriptor;
            while(iterator.hasNext()) {
                entry = (Map.Entry)iterator.next();
                BodyAnimationData bodyData = (BodyAnimationData)entry.getValue();
                textureIter = bodyData.getWeaponAnimations().values().iterator();

                while(textureIter.hasNext()) {
                    SpriteSheetData weaponAnimationData = (SpriteSheetData)textureIter.next();
                    source = weaponAnimationData.getSource();
                    // A null parameter makes AssetManager use the default Texture loading
                    // parameters.
                    descriptor = new AssetDescriptor(source, Texture.class, null);
                    assetManager.load(descriptor);
                    new ManagedAsset(assetManager, descriptor);
                }

                // The roll sheet is queued once per team, after that team's weapon sheets.
                source = bodyData.getRollAnimation().getSource();
                descriptor = new AssetDescriptor(source, Texture.class, null);
                assetManager.load(descriptor);
                new ManagedAsset(assetManager, descriptor);
            }

            // Leg sheets are not split by team, so they are queued once per skin.
            textureIter = skinData.getLegs().getAnimations().values().iterator();

            while(textureIter.hasNext()) {
                SpriteSheetData legsAnimationData = (SpriteSheetData)textureIter.next();
                source = legsAnimationData.getSource();
                descriptor = new AssetDescriptor(source, Texture.class, null);
                assetManager.load(descriptor);
                new ManagedAsset(assetManager, descriptor);
            }

            // Death sheets are queued once per team, using each entry's animation source.
            Iterator deathIter = skinData.getDeath().entrySet().iterator();

            while(deathIter.hasNext()) {
                entry = (Map.Entry)deathIter.next();
                source = ((DeathAnimationData)entry.getValue()).getAnimation().getSource();
                descriptor = new AssetDescriptor(source, Texture.class, null);
                assetManager.load(descriptor);
                new ManagedAsset(assetManager, descriptor);
            }
        }
    }

    /**
     * Releases the same sources that load queued, in the same order, by path through
     * AssetUnloader.unloadQuietly. It reads the same lazily parsed skin list as load.
     */
    public void unload(AssetManager assetManager) {
        for (SkinData skinData : getSkinAssets()) {

            Iterator iterator = skinData.getBody().entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                BodyAnimationData bodyData = (BodyAnimationData)entry.getValue();
                Iterator weaponIter = bodyData.getWeaponAnimations().values().iterator();

                while(weaponIter.hasNext()) {
                    SpriteSheetData weaponSheet = (SpriteSheetData)weaponIter.next();
                    AssetUnloader.unloadQuietly(assetManager, weaponSheet.getSource());
                }

                AssetUnloader.unloadQuietly(assetManager, bodyData.getRollAnimation().getSource());
            }

            Iterator legsIter = skinData.getLegs().getAnimations().values().iterator();

            // The loop runs once: both inner loops run, then the break leaves it.
            while(true) {
                while(legsIter.hasNext()) {
                    SpriteSheetData legsAnimationData = (SpriteSheetData)legsIter.next();
                    AssetUnloader.unloadQuietly(assetManager, legsAnimationData.getSource());
                }

                // The iterator variable is reused here to walk the death entries per team.
                legsIter = skinData.getDeath().entrySet().iterator();

                while(legsIter.hasNext()) {
                    Map.Entry anim = (Map.Entry)legsIter.next();
                    AssetUnloader.unloadQuietly(assetManager, ((DeathAnimationData)anim.getValue()).getAnimation().getSource());
                }
                break;
            }
        }
    }

    /**
     * The lowercased constant names are the leg animation keys expected in skins.json: "idle",
     * "forward" and "right".
     */
    public static enum LegsState {
        Idle,
        Forward,
        Right
    }

    public static enum SoundID {
        @SerializedName("pistolShoot") PistolShoot,
        @SerializedName("machineGunShoot") MachineGunShoot,
        @SerializedName("subMachineGunShoot") SubMachineGunShoot,
        @SerializedName("shotGunShoot") ShotGunShoot,
        @SerializedName("shotGunReload") ShotGunReload;
    }

    /**
     * It extends RuntimeException, so callers of getSoundPath need not declare it.
     */
    public static final class SoundAssetNotFound extends RuntimeException {
        public SoundAssetNotFound(SoundID skinID) {
            super("Skin sound asset for key " + skinID + " wasn't found");
        }
    }

    private SkinAssets() {}
}
