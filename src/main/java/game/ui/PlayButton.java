/*
 * Declares the large text button shown with fixed text. It uses play-specific up and down
 * textures, a shared disabled texture and a big white font. The nested PlayButtonAssets queues and
 * releases the font and the three textures, and the constructor reads them back, so they must be
 * loaded first. The constructor builds the full style, sets the font colors per state and adds
 * fixed padding around the text.
 */
package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import app.coroutine.ButtonColors;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import game.shape.BodySize;
import game.shape.FontFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import maps.MapLoaderKt;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;

public final class PlayButton extends TextButton {
    public static final PlayButtonAssets companion = new PlayButtonAssets(null);
    /**
     * The one parameter object shared by the load, unload and fetch calls, so all three refer to
     * the same font entry.
     */
    private static final FreeTypeFontLoaderParameter font = FontFactory.createParameters(null, BodySize.BIG, Color.WHITE, 0, 0, null, 0.0f, null, 0);

    public static final class PlayButtonAssets {
        private PlayButtonAssets() {
        }

        public PlayButtonAssets(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only queues the assets. The disabled texture comes from the default button folder, not
         * the play folder.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.loadFont(assetManager, PlayButton.getFont());
            String playUpTexturePath = "ui/button/play/up.png";
            AssetDescriptor playUpDescriptor = new AssetDescriptor(playUpTexturePath, Texture.class, null);
            assetManager.load(playUpDescriptor);
            new ManagedAsset(assetManager, playUpDescriptor);
            String playDownTexturePath = "ui/button/play/down.png";
            AssetDescriptor playDownDescriptor = new AssetDescriptor(playDownTexturePath, Texture.class, null);
            assetManager.load(playDownDescriptor);
            new ManagedAsset(assetManager, playDownDescriptor);
            String disabledTexturePath = "ui/button/default/disabled.png";
            AssetDescriptor disabledDescriptor = new AssetDescriptor(disabledTexturePath, Texture.class, null);
            assetManager.load(disabledDescriptor);
            new ManagedAsset(assetManager, disabledDescriptor);
        }

        /**
         * Releases the font and each of the three texture paths queued by loadAssets.
         */
        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.unloadFont(assetManager, PlayButton.getFont());
            AssetUnloader.unloadQuietly(assetManager, "ui/button/play/up.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/play/down.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/default/disabled.png");
        }

        private final BitmapFont loadFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, PlayButton.getFont());
        }

        private final Texture loadPlayUpTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/play/up.png");
        }

        private final Texture loadPlayDownTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/play/down.png");
        }

        private final Texture loadDisabledTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/default/disabled.png");
        }
    }

    public PlayButton(AssetManager assetManager) {
        // The first style carries only the font, which TextButton needs at construction. setStyle
        // below replaces it.
        super("ИГРАТЬ", new TextButton.TextButtonStyle(null, null, null, companion.loadFont(assetManager)));
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        // Up, down, checked and font, in that order. The checked state reuses the up texture.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(UiFactoryKt.createNinePatchDrawable(companion.loadPlayUpTexture(assetManager), null, null, null, null, null, null, null, null, 0, 0, 2046, null), UiFactoryKt.createNinePatchDrawable(companion.loadPlayDownTexture(assetManager), null, null, null, null, null, null, null, null, 0, 0, 2046, null), UiFactoryKt.createNinePatchDrawable(companion.loadPlayUpTexture(assetManager), null, null, null, null, null, null, null, null, 0, 0, 2046, null), companion.loadFont(assetManager));
        ButtonColors buttonColors = ButtonColors.INSTANCE;
        textButtonStyle.disabledFontColor = buttonColors.getDisabledFontColor();
        // The disabled drawable and disabled font color are set after construction because the
        // four-argument style constructor has no slot for them.
        textButtonStyle.disabled = UiFactoryKt.createNinePatchDrawable(companion.loadDisabledTexture(assetManager), null, null, null, null, null, null, null, null, 0, 0, 2046, null);
        // The normal font color is fixed to white, and only the pressed and disabled colors come
        // from ButtonColors.
        textButtonStyle.fontColor = Color.WHITE;
        textButtonStyle.downFontColor = buttonColors.getPlayDownFontColor();
        setStyle(textButtonStyle);
        // The 143-unit side padding and 78-unit top and bottom padding make the button wider and
        // taller than its text.
        padLeft(143.0f).padRight(143.0f);
        padTop(78.0f).padBottom(78.0f);
    }

    public static FreeTypeFontLoaderParameter getFont() {
        return font;
    }
}
