/*
 * Abstract container base whose only code is shared asset handling. It builds a white dialog font
 * parameter once, and its companion loads and unloads that font together with a dialog background
 * and a loading icon texture.
 */
package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import game.shape.FontFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LoadingDialog extends Container {
    public static final Companion Companion = new Companion(null);
    /**
     * Built once in the static block and used both to load and to unload the font, so both calls
     * refer to the same parameter object.
     */
    private static final FreeTypeFontLoaderParameter dialogFont;

    public static final FreeTypeFontLoaderParameter getDialogFont() {
        return dialogFont;
    }

    static {
        dialogFont = FontFactory.createParameters(null, null, Color.WHITE, 0, 0, null, 0.0F, null, 0);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Queues the font and both textures; each texture descriptor is wrapped in a ManagedAsset.
         */
        public final void loadAssets(AssetManager assetManager) {
            FontFactory.loadFont(assetManager, LoadingDialog.getDialogFont());
            AssetDescriptor backgroundDescriptor = new AssetDescriptor("ui/loading_dialog_background.png", Texture.class, null);
            assetManager.load(backgroundDescriptor);
            new ManagedAsset(assetManager, backgroundDescriptor);
            AssetDescriptor iconDescriptor = new AssetDescriptor("ui/loading_icon.png", Texture.class, null);
            assetManager.load(iconDescriptor);
            new ManagedAsset(assetManager, iconDescriptor);
        }

        /**
         * Releases the same font parameter and both texture paths; the paths are repeated literals
         * and must match those in loadAssets.
         */
        public final void unloadAssets(AssetManager assetManager) {
            FontFactory.unloadFont(assetManager, LoadingDialog.getDialogFont());
            AssetUnloader.unloadQuietly(assetManager, "ui/loading_dialog_background.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/loading_icon.png");
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
