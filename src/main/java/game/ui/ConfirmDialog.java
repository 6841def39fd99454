/*
 * Builds a full-screen yes/no dialog: a titled panel over a nine-patch background, with two
 * fixed-width buttons that are each wired to a callback. The caller picks which answer is primary.
 * That button gets the default text style and the other gets the negative style. A static helper
 * loads and unloads the background texture and the title font, and the constructor fetches both by
 * the same path and font parameters that load uses.
 */
package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import game.shape.BodySize;
import game.shape.FontFactory;
import maps.MapLoaderKt;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfirmDialog extends Container {
    public static final ConfirmDialog.ConfirmDialogAssets assets;
    private static final String backgroundPath = "ui/black_background_with_white_lines.png";
    /**
     * Built once in the static block and shared by load, unload and the title lookup, so all three
     * refer to the same font.
     */
    private static final FreeTypeFontLoaderParameter titleFont;

    public ConfirmDialog(AssetManager assetManager, String title, Answer primaryButton, Function0 onNegative, Function1 onPositive) {
        this.setFillParent(true);
        this.fillX();
        Table root = new Table();
        this.minHeight(730.0F);
        // Mask 998 nulls left, right and all four paddings and forces defaultValue to 0, but keeps
        // defaultPadding. The patch therefore gets splits of left 0, right 0, top 24 and bottom
        // 24, with padding 24 on every side.
        root.setBackground(UiFactoryKt.createNinePatchDrawable(ConfirmDialogAssets.backgroundTexture(assets, assetManager), null, null, 24, 24, null, null, null, null, 0, 24, 998, null));
        root.defaults().space(72.0F);
        Table buttons = new Table();
        // Answer.No makes this the default-styled primary button; otherwise it uses the negative
        // style. The positive button below mirrors the same choice for Answer.Yes.
        Actor negativeButton = primaryButton == Answer.No ? new DefaultTextButton("НЕТ", assetManager, null, 0, 0, 0, 60, null) : new NegativeButton("НЕТ", assetManager, 0, 0, 12, null);
        // Min and max width are both 560, fixing each button at that width, with 185 between them.
        buttons.defaults().space(185.0F).minWidth(560.0F).maxWidth(560.0F);
        negativeButton.addListener(new NegativeClickListener(negativeButton, onNegative));
        buttons.add(negativeButton);
        Actor positiveButton = primaryButton == Answer.Yes ? new DefaultTextButton("ДА", assetManager, null, 0, 0, 0, 60, null) : new NegativeButton("ДА", assetManager, 0, 0, 12, null);
        positiveButton.addListener(new PositiveClickListener(positiveButton, onPositive));
        buttons.add(positiveButton);
        // Mask 4 drops the background argument, so the title is a plain label in the title font.
        root.add(UiFactoryKt.createLabelWithBackground(title, ConfirmDialogAssets.titleFont(assets, assetManager), null, 4, null)).row();
        root.add(buttons);
        this.setActor(root);
    }

    public static final String getBackgroundPath() {
        return backgroundPath;
    }

    public static final FreeTypeFontLoaderParameter getTitleFont() {
        return titleFont;
    }

    static {
        // The helper is created before titleFont is set, but its methods read titleFont only when
        // they are called.
        assets = new ConfirmDialog.ConfirmDialogAssets(null);
        BodySize size = BodySize.BIG;
        Color color = Color.WHITE;
        titleFont = FontFactory.createParameters(null, size, color, 0, 0, null, 0.0F, null, 0);
    }

    public static enum Answer {
        Yes,
        No;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    public static final class ConfirmDialogAssets {
        private final Texture loadBackground(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, ConfirmDialog.backgroundPath);
        }

        private final BitmapFont loadTitleFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, ConfirmDialog.titleFont);
        }

        public static final Texture backgroundTexture(ConfirmDialogAssets dialogAssets, AssetManager assetManager) {
            return dialogAssets.loadBackground(assetManager);
        }

        public static final BitmapFont titleFont(ConfirmDialogAssets dialogAssets, AssetManager assetManager) {
            return dialogAssets.loadTitleFont(assetManager);
        }

        /**
         * Queues the background texture and hands the title font to FontFactory. Unload reverses
         * both with the same path and parameters.
         */
        public final void load(AssetManager assetManager) {
            AssetDescriptor backgroundDescriptor = new AssetDescriptor(ConfirmDialog.backgroundPath, Texture.class, null);
            assetManager.load(backgroundDescriptor);
            new ManagedAsset(assetManager, backgroundDescriptor);
            FontFactory.loadFont(assetManager, ConfirmDialog.titleFont);
        }

        public final void unload(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, ConfirmDialog.backgroundPath);
            FontFactory.unloadFont(assetManager, ConfirmDialog.titleFont);
        }

        private ConfirmDialogAssets() {
        }

        public ConfirmDialogAssets(DefaultConstructorMarker marker) {
            this();
        }
    }
}
