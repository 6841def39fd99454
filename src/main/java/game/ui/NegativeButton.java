/*
 * Declares a text button for negative actions. It draws the button from two nine-patch textures,
 * stretched to a given width and height, and uses a white font taken from the asset manager. The
 * nested NegativeButtonAssets queues and releases the font and both textures, and the constructor
 * reads them back. So loadAssets must be called, and the manager must finish loading, before any
 * button is built. unloadAssets releases the same font parameters and texture paths.
 */
package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import app.coroutine.ButtonColors;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import game.shape.FontFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import maps.MapLoaderKt;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;

public final class NegativeButton extends TextButton {
    /**
     * Single shared holder for the asset calls. The constructor also uses it to fetch the loaded
     * font and textures.
     */
    public static final NegativeButtonAssets companion = new NegativeButtonAssets(null);
    /**
     * The same parameter object is passed to loadFont, unloadFont and getFont, so all three calls
     * refer to one font entry in the asset manager.
     */
    private static final FreeTypeFontLoaderParameter font = FontFactory.createParameters(null, null, Color.WHITE, 0, 0, null, 0.0f, null, 0);

    public static final class NegativeButtonAssets {
        private NegativeButtonAssets() {
        }

        public NegativeButtonAssets(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * AssetManager.load only queues each asset. The font and the up and down textures can be
         * read only after the manager has finished its loading pass.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.loadFont(assetManager, NegativeButton.getFont());
            String upPath = "ui/button/negative/up.png";
            AssetDescriptor upDescriptor = new AssetDescriptor(upPath, Texture.class, null);
            assetManager.load(upDescriptor);
            new ManagedAsset(assetManager, upDescriptor);
            String downPath = "ui/button/negative/down.png";
            AssetDescriptor downDescriptor = new AssetDescriptor(downPath, Texture.class, null);
            assetManager.load(downDescriptor);
            new ManagedAsset(assetManager, downDescriptor);
        }

        /**
         * Releases exactly what loadAssets queued: the shared font parameters and the two texture
         * paths. The textures are released through unloadQuietly.
         */
        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.unloadFont(assetManager, NegativeButton.getFont());
            AssetUnloader.unloadQuietly(assetManager, "ui/button/negative/up.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/negative/down.png");
        }

        /**
         * Reads the font that loadAssets queued, found through the shared parameter object.
         */
        private final BitmapFont loadFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, NegativeButton.getFont());
        }

        private final Texture loadUpTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/negative/up.png");
        }

        private final Texture loadDownTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/negative/down.png");
        }
    }

    public NegativeButton(String defaultText, AssetManager assetManager, int width, int height) {
        // TextButton needs a style with a font at construction, so a style holding only the font
        // is passed first. The full style below replaces it.
        super(defaultText, new TextButton.TextButtonStyle(null, null, null, companion.loadFont(assetManager)));
        Intrinsics.checkNotNullParameter(defaultText, "defaultText");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        // The arguments are up, down, checked and font, in that order. The checked state reuses
        // the up texture, so a checked button looks like an unpressed one. Each nine-patch gets
        // the height twice and the width once.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(
                UiFactoryKt.createNinePatchDrawable(companion.loadUpTexture(assetManager), null, null, null, null, null, null, Integer.valueOf(height), Integer.valueOf(height), 0, width, 638, null), UiFactoryKt.createNinePatchDrawable(companion.loadDownTexture(assetManager), null, null, null, null, null, null, Integer.valueOf(height), Integer.valueOf(height), 0, width, 638, null), UiFactoryKt.createNinePatchDrawable(companion.loadUpTexture(assetManager), null, null, null, null, null, null, Integer.valueOf(height), Integer.valueOf(height), 0, width, 638, null), companion.loadFont(assetManager));
        ButtonColors buttonColors = ButtonColors.INSTANCE;
        textButtonStyle.fontColor = buttonColors.getFontColor();
        textButtonStyle.downFontColor = buttonColors.getDownFontColor();
        setStyle(textButtonStyle);
    }

    // Default-argument constructor: set bits in i select the default width and height.
    public NegativeButton(String defaultText, AssetManager assetManager, int width, int height, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: a mask of 12 (4 | 8) sets both bits, so the button is 60 wide and 50 high
        // whatever width and height were passed. This is how the main menu button is built.
        this(defaultText, assetManager, (i & 4) != 0 ? 60 : width, (i & 8) != 0 ? 50 : height);
    }

    public static FreeTypeFontLoaderParameter getFont() {
        return font;
    }
}
