/*
 * Queues and releases the shared assets of a debug dialog base class: two fonts built from static
 * parameters, one background texture, and the assets of DialogWidget. The static assets object is
 * the single entry point for these assets. loadAssets and unloadAssets handle the same set of
 * items, so each load has a matching unload.
 */
package game.ui;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import game.shape.BodySize;
import game.shape.FontFactory;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;

public abstract class BaseDebugDialog extends Dialog {

    public static final BaseDebugDialogAssets assets = new BaseDebugDialogAssets();

    public static final class BaseDebugDialogAssets {

        /**
         * Each resource is only queued here. AssetManager reads it when its update or
         * finishLoading processes the queue.
         */
        public void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");

            FontFactory.loadFont(assetManager, smallFont);
            FontFactory.loadFont(assetManager, plainFont);
            AssetDescriptor<Texture> backgroundDescriptor = new AssetDescriptor<>(dialogBackground, Texture.class);
            assetManager.load(backgroundDescriptor);
            new ManagedAsset(assetManager, backgroundDescriptor);
            DialogWidget.assets.loadAssets(assetManager);
        }

        /**
         * Mirrors loadAssets item for item. AssetManager keeps a reference count per path, and an
         * asset stays in memory until every load of it is matched by an unload.
         */
        public void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");

            FontFactory.unloadFont(assetManager, smallFont);
            FontFactory.unloadFont(assetManager, plainFont);
            AssetUnloader.unloadQuietly(assetManager, dialogBackground);
            DialogWidget.assets.unloadAssets(assetManager);
        }

        /**
         * Private, so the static assets field is the only instance.
         */
        private BaseDebugDialogAssets() {}
    }

    protected BaseDebugDialog() {
        super((String) null, (Skin) null);
    }

    private static final String dialogBackground = "ui/dialog/dialog_background.png";

    private static final FreeTypeFontLoaderParameter smallFont = FontFactory.createParameters(
        null,
        BodySize.SMALL,
        Color.WHITE,
        0, 0, null, 0f, null,
        0
    );

    private static final FreeTypeFontLoaderParameter plainFont = FontFactory.createParameters(
        null,
        null, null, 0,
        0,
        null,
        0f,
        null, 0
    );

}
