/*
 * Static holder of one shared DialogWidgetAssets instance; its loadAssets and unloadAssets only
 * forward the AssetManager to MessageDialog's companion, so both work on exactly the message
 * dialog's assets.
 */
package game.ui;

import com.badlogic.gdx.assets.AssetManager;

import app.roomlist.MessageDialog;

/**
 * The dialog widget a debug dialog shows its text in: the message dialog's panel, so its asset
 * bundle is the message dialog's.
 */
public final class DialogWidget {
    public static final DialogWidgetAssets assets = new DialogWidgetAssets();

    private DialogWidget() {
    }

    public static final class DialogWidgetAssets {
        public final void loadAssets(AssetManager assetManager) {
            MessageDialog.Companion.preloadAssets(assetManager);
        }

        public final void unloadAssets(AssetManager assetManager) {
            MessageDialog.Companion.unloadAssets(assetManager);
        }
    }
}
