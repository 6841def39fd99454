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

/**
 * Large play button labelled ИГРАТЬ, with up, down and disabled textures and the big font.
 */
public final class PlayButton extends TextButton {
    public static final PlayButtonAssets companion = new PlayButtonAssets(null);
    private static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 font = FontFactory.createParameter$default(null, BodySize.BIG, Color.WHITE, 0, 0, null, 0.0f, null, 0, 505, null);

    public static final class PlayButtonAssets {
        private PlayButtonAssets() {
        }

        public PlayButtonAssets(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Three textures: the two play ones plus the disabled one from the default button folder.
         * Each path must stay in step with unloadAssets and the loaders below.
         */
        public final void loadAssets(p.d_2 assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.queueFont(assetManager, PlayButton.getFont());
            String playUpTexturePath = "ui/button/play/up.png";
            p.a_2 playUpDescriptor = new p.a_2(playUpTexturePath, x.l_2.class, null);
            assetManager.i0(playUpDescriptor);
            new ManagedAsset(assetManager, playUpDescriptor);
            String playDownTexturePath = "ui/button/play/down.png";
            p.a_2 playDownDescriptor = new p.a_2(playDownTexturePath, x.l_2.class, null);
            assetManager.i0(playDownDescriptor);
            new ManagedAsset(assetManager, playDownDescriptor);
            String disabledTexturePath = "ui/button/default/disabled.png";
            p.a_2 disabledDescriptor = new p.a_2(disabledTexturePath, x.l_2.class, null);
            assetManager.i0(disabledDescriptor);
            new ManagedAsset(assetManager, disabledDescriptor);
        }

        public final void unloadAssets(p.d_2 assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.unloadFont(assetManager, PlayButton.getFont());
            AssetUnloader.unloadQuietly(assetManager, "ui/button/play/up.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/play/down.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/default/disabled.png");
        }

        private final BitmapFont loadFont(p.d_2 assetManager) {
            return FontFactory.generateFont(assetManager, PlayButton.getFont());
        }

        private final x.l_2 loadPlayUpTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/play/up.png");
        }

        private final x.l_2 loadPlayDownTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/play/down.png");
        }

        private final x.l_2 loadDisabledTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/default/disabled.png");
        }
    }

    public PlayButton(p.d_2 assetManager) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        // The checked state reuses the up texture. Unlike NegativeButton, no width or height is
        // passed to these drawables.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(UiFactory.createDrawable$default(companion.loadPlayUpTexture(assetManager), null, null, null, null, null, null, null, null, 0, 0, 2046, null), UiFactory.createDrawable$default(companion.loadPlayDownTexture(assetManager), null, null, null, null, null, null, null, null, 0, 0, 2046, null), UiFactory.createDrawable$default(companion.loadPlayUpTexture(assetManager), null, null, null, null, null, null, null, null, 0, 0, 2046, null), companion.loadFont(assetManager));
        ButtonColors buttonColors = ButtonColors.INSTANCE;
        textButtonStyle.disabledFontColor = buttonColors.getDisabledFontColor();
        // The disabled look sets both a drawable and a font colour, so a disabled button changes
        // both its background and its text.
        textButtonStyle.disabled = UiFactory.createDrawable$default(companion.loadDisabledTexture(assetManager), null, null, null, null, null, null, null, null, 0, 0, 2046, null);
        // Normal text is plain white rather than a ButtonColors value; only the pressed and
        // disabled colours come from ButtonColors.
        textButtonStyle.fontColor = Color.WHITE;
        textButtonStyle.downFontColor = buttonColors.getPlayDownFontColor();
        super("ИГРАТЬ", textButtonStyle);
        // The padding sets the size around the text: 143 on each side and 78 top and bottom add
        // 286 to the width and 156 to the height.
        padLeft(143.0f).padRight(143.0f);
        padTop(78.0f).padBottom(78.0f);
    }

    public static com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 getFont() {
        return font;
    }
}
