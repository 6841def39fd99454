/*
 * Builds a scene2d text button whose up, down, checked and disabled backgrounds are nine-patch
 * drawables cut from shared textures, with a FreeType font and state colours from ButtonColors.
 * The nested assets singleton queues that font and the three textures on an AssetManager and
 * releases them again. createStyle reads them back from the same manager by the same paths and
 * font parameters, so they pair with loadAssets. The mask constructor resolves default arguments
 * and delegates to the full constructor, which builds the style before storing the labels, size
 * and a coroutine scope.
 */
package game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import app.coroutine.ButtonColors;
import game.shape.FontFactory;
import maps.MapLoaderKt;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import ktx.async.AsyncKt;

/**
 * Text button using the default button textures.
 */
public final class DefaultTextButton extends TextButton {
    /**
     * Single shared instance; its constructor is private, so every load, unload and lookup goes
     * through DefaultTextButton.assets.
     */
    public static final DefaultTextButtonAssets assets = new DefaultTextButtonAssets();

    /**
     * Built once at class initialisation; the same parameter object is passed to loadFont,
     * unloadFont and getFont, so all three refer to one font asset.
     */
    private static final FreeTypeFontLoaderParameter font = FontFactory.createParameters(null, null, Color.WHITE, 0, 0, null, 0.0f, null, 0);

    private final int size;

    private final String defaultText;
    private final String loadingText;
    private final CoroutineScope scope;

    /**
     * Loads, unloads and provides the assets for this button.
     */
    public static final class DefaultTextButtonAssets {
        private DefaultTextButtonAssets() {
        }

        /**
         * AssetManager.load only queues the request, so these assets are usable only after the
         * manager has processed its queue.
         */
        public void loadAssets(AssetManager assetManager) {
            FontFactory.loadFont(assetManager, DefaultTextButton.font);

            AssetDescriptor upDescriptor = new AssetDescriptor("ui/button/default/up.png", Texture.class, null);
            assetManager.load(upDescriptor);
            new ManagedAsset(assetManager, upDescriptor);

            AssetDescriptor downDescriptor = new AssetDescriptor("ui/button/default/down.png", Texture.class, null);
            assetManager.load(downDescriptor);
            new ManagedAsset(assetManager, downDescriptor);

            AssetDescriptor disabledDescriptor = new AssetDescriptor("ui/button/default/disabled.png", Texture.class, null);
            assetManager.load(disabledDescriptor);
            new ManagedAsset(assetManager, disabledDescriptor);
        }

        /**
         * Releases the same four assets that loadAssets queues; each path here must match the one
         * in loadAssets exactly, or a different asset is targeted.
         */
        public void unloadAssets(AssetManager assetManager) {
            FontFactory.unloadFont(assetManager, DefaultTextButton.font);
            AssetUnloader.unloadQuietly(assetManager, "ui/button/default/up.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/default/down.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/default/disabled.png");
        }

        /**
         * Returns the loaded button font.
         */
        private BitmapFont createFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, DefaultTextButton.font);
        }

        /**
         * Loads the up image drawable.
         */
        private Texture loadUpImage(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/default/up.png");
        }

        /**
         * Loads the down image drawable.
         */
        private Texture loadDownImage(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/default/down.png");
        }

        /**
         * Loads the disabled image drawable.
         */
        private Texture loadDisabledImage(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/default/disabled.png");
        }
    }

    /**
     * Creates a default text button, substituting default values for the
     * arguments whose bits are set in defaultsMask.
     */
    public DefaultTextButton(
            String defaultText,
            AssetManager assetManager,
            String loadingText,
            int size,
            int width,
            int height,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // Each set bit replaces one argument: 4 the loading text with a fixed string, 8 size with
        // 3, 0x10 width with 50, 0x20 height with 60; defaultText and assetManager are always used
        // as given. Example: mask 0x30 with width 10 and height 10 gives width 50 and height 60,
        // keeping loadingText and size.
        this(
            defaultText,
            assetManager,
            (defaultsMask & 4) != 0 ? "\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430" : loadingText,
            (defaultsMask & 8) != 0 ? 3 : size,
            (defaultsMask & 0x10) != 0 ? 50 : width,
            (defaultsMask & 0x20) != 0 ? 60 : height
        );
    }

    /**
     * Creates a default text button.
     *
     * @param defaultText default label.
     * @param assetManager asset manager to load resources from.
     * @param loadingText label shown while loading.
     */
    public DefaultTextButton(
            String defaultText,
            AssetManager assetManager,
            String loadingText,
            int size,
            int width,
            int height
    ) {
        // The style comes from a static helper because the super call must be the first statement;
        // width and height only size the drawables and are not stored.
        super(
            defaultText,
            createStyle(assetManager, width, height)
        );

        this.defaultText = defaultText;
        this.loadingText = loadingText;
        this.size = size;
        // The scope runs on the dispatcher returned by ktx.async's getKTX extension on
        // Dispatchers.
        this.scope = CoroutineScopeKt.CoroutineScope(AsyncKt.getKTX(Dispatchers.INSTANCE));
    }

    /**
     * Creates a new style.
     */
    private static TextButtonStyle createStyle(
            AssetManager assetManager,
            int width,
            int height
    ) {
        // Arguments are up, down, checked and font; checked reuses the up texture, so a checked
        // button looks like an unpressed one. All drawables get width in the same two slots and
        // height later, so every state has the same size.
        TextButtonStyle style = new TextButtonStyle(
            UiFactoryKt.createNinePatchDrawable(assets.loadUpImage(assetManager), null, null, null,
                null, null, null, Integer.valueOf(width), Integer.valueOf(width), 0, height, 638, null),
            UiFactoryKt.createNinePatchDrawable(assets.loadDownImage(assetManager), null, null, null,
                null, null, null, Integer.valueOf(width), Integer.valueOf(width), 0, height, 638, null),
            UiFactoryKt.createNinePatchDrawable(assets.loadUpImage(assetManager), null, null, null,
                null, null, null, Integer.valueOf(width), Integer.valueOf(width), 0, height, 638, null),
            assets.createFont(assetManager));

        // TextButtonStyle has no constructor slot for the disabled drawable, so it is assigned
        // afterwards with the same sizing arguments as the other states.
        style.disabled = UiFactoryKt.createNinePatchDrawable(
            assets.loadDisabledImage(assetManager), null, null, null,
            null,null, null, width, width, 0, height, 638, null);

        // Font colours for the normal, disabled and pressed states are read from ButtonColors each
        // time a style is built.
        ButtonColors colors = ButtonColors.INSTANCE;
        style.fontColor = colors.getFontColor();
        style.disabledFontColor = colors.getDisabledFontColor();
        style.downFontColor = colors.getDownFontColor();

        return style;
    }
}
