package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import game.shape.FontFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

/**
 * Base for loading dialogs. Its companion owns the font and the two textures they share.
 */
public abstract class LoadingDialog extends Container {
    public static final Companion Companion = new Companion(null);
    private static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 dialogFont;

    public static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 getDialogFont() {
        return dialogFont;
    }

    static {
        dialogFont = FontFactory.createFontParameter$default(null, null, Color.WHITE, 0, 0, null, 0.0F, null, 0, 507, null);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Queues the font and both textures. unloadAssets releases the same font parameter and the
         * same paths, so the two lists must stay in step.
         */
        public final void loadAssets(p.d_2 assetManager) {
            FontFactory.queueFont(assetManager, LoadingDialog.getDialogFont());
            p.a_2 backgroundDescriptor = new p.a_2("ui/loading_dialog_background.png", x.l_2.class, null);
            assetManager.i0(backgroundDescriptor);
            new ManagedAsset(assetManager, backgroundDescriptor);
            p.a_2 iconDescriptor = new p.a_2("ui/loading_icon.png", x.l_2.class, null);
            assetManager.i0(iconDescriptor);
            new ManagedAsset(assetManager, iconDescriptor);
        }

        public final void unloadAssets(p.d_2 assetManager) {
            FontFactory.unloadFont(assetManager, LoadingDialog.getDialogFont());
            AssetUnloader.unloadQuietly(assetManager, "ui/loading_dialog_background.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/loading_icon.png");
        }

        public Companion(t1.e_2 constructorMarker) {
            this();
        }
    }
}
