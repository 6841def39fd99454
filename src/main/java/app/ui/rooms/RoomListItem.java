/*
 * Base button for room-list entries that also owns the assets those entries draw with: two
 * background texture paths and two FreeType font parameter sets, each built once in static fields.
 * The nested Companion, reached through the static Companion field, requests these assets from an
 * AssetManager in loadAssets and releases the same ones in unloadAssets. The two calls should
 * therefore be paired on the same manager. The static getters hand out the exact path strings and
 * parameter objects that both methods use.
 */
package app.ui.rooms;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import game.shape.BodySize;
import game.shape.FontFactory;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;

/**
 * Base button for an entry in the room list.
 *
 * Its companion loads and unloads the shared item backgrounds and fonts.
 */
public abstract class RoomListItem extends Button {

    public static final Companion Companion = new Companion();
    protected static final int ITEM_PADDING = 4;
    private static final String ITEM_BACKGROUND_PATH = "ui/roomsList/item_background.png";
    private static final String ITEM_CHECKED_BACKGROUND_PATH = "ui/roomsList/item_background_checked.png";
    /**
     * Only the size argument differs between the two font parameter sets: BIG_FONT passes
     * BodySize.BIG where DEFAULT_FONT passes null. Every other argument is the same, white colour
     * with zeros and nulls.
     */
    private static final FreetypeFontLoader.FreeTypeFontLoaderParameter BIG_FONT = FontFactory.createParameters(null, BodySize.BIG, Color.WHITE, 0, 0, null, 0.0F, null, 0);
    private static final FreetypeFontLoader.FreeTypeFontLoaderParameter DEFAULT_FONT =
            FontFactory.createParameters(null,
                    null,
                    Color.WHITE,
                    0,
                    0,
                    null,
                    0.0F,
                    null, 0);

    public static final String getItemBackgroundPath() {
        return ITEM_BACKGROUND_PATH;
    }

    public static final FreetypeFontLoader.FreeTypeFontLoaderParameter getBigFont() {
        return BIG_FONT;
    }

    public static final FreetypeFontLoader.FreeTypeFontLoaderParameter getDefaultFont() {
        return DEFAULT_FONT;
    }

    public static final String getItemCheckedBackgroundPath() {
        return ITEM_CHECKED_BACKGROUND_PATH;
    }

    public static final class Companion {
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");

            // These are the same parameter instances that unloadAssets later passes to unloadFont,
            // because both go through the static getters.
            FontFactory.loadFont(assetManager, getBigFont());
            FontFactory.loadFont(assetManager, getDefaultFont());

            String itemBgPath = getItemBackgroundPath();
            // Both backgrounds load as Texture under the same paths that unloadAssets later releases.
            AssetDescriptor descriptor = new AssetDescriptor(itemBgPath, Texture.class, null);
            // AssetManager.load only queues the texture, so the manager must still be updated or
            // finished before the texture can be fetched.
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);

            String itemBgCheckedPath = getItemCheckedBackgroundPath();
            AssetDescriptor checkedDescriptor = new AssetDescriptor(itemBgCheckedPath, Texture.class, null);
            assetManager.load(checkedDescriptor);
            new ManagedAsset(assetManager, checkedDescriptor);

        }

        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            // Release follows the loading order: both fonts first, then the normal and checked
            // backgrounds.
            FontFactory.unloadFont(assetManager, getBigFont());
            FontFactory.unloadFont(assetManager, getDefaultFont());
            AssetUnloader.unloadQuietly(assetManager, getItemBackgroundPath());
            AssetUnloader.unloadQuietly(assetManager, getItemCheckedBackgroundPath());
        }

        /**
         * Private, so the static Companion field holds the only instance.
         */
        private Companion() {
        }

    }
}
