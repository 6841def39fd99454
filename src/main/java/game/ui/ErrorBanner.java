/*
 * Shows a text message inside a padded Container over a nine-patch background, using a small pink
 * FreeType font. The nested assets singleton queues and releases that font and background on an
 * AssetManager. The constructor reads both back from the same manager and sizes the banner;
 * setMessage changes the text and re-packs so the banner follows the new text size.
 */
package game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.coroutine.ButtonColors;
import game.shape.BodySize;
import game.shape.FontFactory;
import maps.MapLoaderKt;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Banner that shows an error message on a background.
 */
public final class ErrorBanner extends Container {
    public static final ErrorBannerAssets assets = new ErrorBannerAssets();

    /**
     * Both are set in the static block so the path and font parameters are shared by load, lookup
     * and unload.
     */
    private static final String errorBackgroundPath;
    private static final FreeTypeFontLoaderParameter errorFont;

    static {
        errorBackgroundPath = "ui/error_background.png";
        final BodySize small = BodySize.SMALL;
        final Color pink = ButtonColors.INSTANCE.getPink();
        errorFont = FontFactory.createParameters(null, small, pink, 0, 0, null, 0.0f, null, 0);
    }

    /**
     * Loads banner textures and fonts.
     */
    public static final class ErrorBannerAssets {
        private ErrorBannerAssets() {
        }

        /**
         * Queues the font and the background texture; the constructor looks these up later by the
         * same path and parameters.
         */
        public void loadAssets(AssetManager assetManager) {
            FontFactory.loadFont(assetManager, ErrorBanner.errorFont);

            String path = ErrorBanner.errorBackgroundPath;
            AssetDescriptor backgroundDescriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(backgroundDescriptor);
            new ManagedAsset(assetManager, backgroundDescriptor);
        }

        /**
         * Releases the same font and background that loadAssets queued.
         */
        public void unloadAssets(AssetManager assetManager) {
            FontFactory.unloadFont(assetManager, ErrorBanner.errorFont);
            AssetUnloader.unloadQuietly(assetManager, ErrorBanner.errorBackgroundPath);
        }

        /**
         * Returns the loaded error background texture.
         */
        private Texture loadBackground(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, ErrorBanner.errorBackgroundPath);
        }

        /**
         * Returns the loaded error font.
         */
        private BitmapFont createFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, ErrorBanner.errorFont);
        }
    }

    /**
     * Holds the message label; the constructor reads it right away in setActor, so the label and
     * its font lookup are created during construction.
     */
    private final Lazy lazyMessageLabel;
    private final AssetManager assetManager;

    private Label getMessageLabel() {
        return (Label)this.lazyMessageLabel.getValue();
    }

    /**
     * Creates a ErrorBanner instance.
     *
     * @param assetManager asset manager used to load dependencies.
     */
    public ErrorBanner(AssetManager assetManager) {
        this.assetManager = assetManager;
        // The lambda reads this.assetManager, so that field is assigned first; the label starts
        // with empty text.
        this.lazyMessageLabel = LazyKt.lazy(() -> UiFactoryKt.createLabelWithBackground("", assets.createFont(this.assetManager), null, 4, null));

        setActor(getMessageLabel());
        setBackground(UiFactoryKt.createNinePatchDrawable(
                assets.loadBackground(assetManager),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0, 0, 2046, null));

        // Keeps 20 units on the left and right and 38 above and below between the label and the
        // banner edge.
        padLeft(20f);
        padRight(20f);
        padTop(38f);
        padBottom(38f);

        // Sizes the container to its label plus padding and background; with the empty label the
        // first size comes from padding and background alone.
        pack();
    }

    /**
     * Updates the banner message text.
     */
    public final void setMessage(String message) {
        // pack follows setText so the container resizes to the new text; without it the banner
        // would keep the size of the previous message.
        getMessageLabel().setText(message);
        pack();
    }
}
