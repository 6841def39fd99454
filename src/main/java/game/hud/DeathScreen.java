/*
 * Builds a full-screen scene2d death overlay with three parts: a fixed-height header showing a
 * title, a subtitle and a killer's nickname; a fixed-height footer that counts down the respawn
 * seconds; and a main-menu button pinned near the top-left corner. The nested DeathScreenResources
 * queues and releases the shared fonts and nine-patch textures with an AssetManager, and its
 * helper methods fetch them for the lazily built widgets. The constructor forces every widget, so
 * those fonts and textures are requested during construction. Game code picks the header text with
 * showDefaultTitle, showKilledBy or showSuicide, and act counts down the shared respawn timer each
 * frame. A click on the menu button calls onMainMenu through MainMenuClickListener.
 */
package game.hud;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import game.animation.Recoil;
import game.shape.BodySize;
import game.shape.FontFactory;
import game.ui.AnchoredGroup;
import game.ui.MenuButton;
import game.ui.UiFactoryKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.coroutine.ButtonColors;
import maps.MapLoaderKt;
import com.badlogic.gdx.graphics.Texture;

public final class DeathScreen extends WidgetGroup {

    /**
     * Single shared holder, created before the static block runs. Its methods read the font
     * parameters and image paths only when they are called, so they see the values that the static
     * block sets.
     */
    public static final DeathScreenResources resources = new DeathScreenResources((DefaultConstructorMarker) null);
    private final AssetManager assets;
    /**
     * Shared timer that holds the seconds left. This screen both reads it and decrements
     * it in act.
     */
    private final Recoil respawnTimer;
    /**
     * Called with no arguments when the main-menu button is clicked; MainMenuClickListener reaches
     * it through getOnMainMenu.
     */
    private final Function0 onMainMenu;
    /**
     * The show methods swap these texts into the header labels; killedTitle and killedByText are
     * also the first texts of the title and subtitle labels.
     */
    private final String defaultTitle;
    private final String killedTitle;
    private final String suicideTitle;
    private final String suicideSubtitle;
    private final String killedByText;
    /**
     * The constructor forces each Lazy through its getter, so every widget exists once
     * construction ends. The initializers read assets and the title strings, so those fields must
     * be assigned before the first getter call.
     */
    private final Lazy nicknameLabel;
    private final Lazy titleLabel;
    private final Lazy subtitleLabel;
    private final Lazy mainMenuButton;
    private final Lazy headerTable;
    /**
     * Both heights are used as the min and the max height of their cells, so the header stays
     * exactly 324 high and the footer 280, whatever their content asks for.
     */
    private final float topPanelHeight;
    private final float bottomPanelHeight;
    private final Lazy countLabel;
    private final Lazy respawnTable;

    public DeathScreen(AssetManager assetManager, Recoil recoil, Function0 onMainMenu) {
        super();
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(recoil, "respawnTimer");
        Intrinsics.checkNotNullParameter(onMainMenu, "onMainMenu");
        assets = assetManager;
        respawnTimer = recoil;
        this.onMainMenu = onMainMenu;
        defaultTitle = "СМЕНА КОМАНДЫ";
        killedTitle = "УБИТ";
        suicideTitle = "САМОУБИЛСЯ";
        suicideSubtitle = "ОСТОРОЖНЕЕ СО ВЗРЫВЧАТКОЙ...";
        killedByText = "ВАС УБИЛ:";
        // Starts with a placeholder text; showKilledBy replaces it and the other two show methods
        // blank it.
        nicknameLabel = LazyKt.lazy(() -> UiFactoryKt.createLabel("Nickname", DeathScreenResources.whiteFontFor(resources, assets), null));
        titleLabel = LazyKt.lazy(() -> UiFactoryKt.createLabel(killedTitle, DeathScreenResources.titleFontFor(resources, assets), null));
        subtitleLabel = LazyKt.lazy(() -> UiFactoryKt.createLabel(killedByText, DeathScreenResources.subtitleFontFor(resources, assets), null));
        mainMenuButton = LazyKt.lazy(() -> {
            MenuButton menuButton = new MenuButton(assets);
            DeathScreen deathScreen = this;
            MainMenuClickListener listener = new MainMenuClickListener(menuButton, deathScreen);
            menuButton.addListener(listener);
            return menuButton;
        });
        headerTable = LazyKt.lazy(() -> {
            Table table = new Table();
            DeathScreen deathScreen = this;
            // Puts the title on one row, then a nested row pairing the subtitle with the nickname,
            // spaced 8 apart. Bottom alignment keeps the text against the panel's lower edge.
            table.defaults().space(48.0F);
            table.pad(24.0F);
            table.padBottom(48.0F);
            table.add(titleLabelOf(deathScreen));
            table.row();
            Table killerRow = new Table();
            killerRow.defaults().space(8.0F);
            killerRow.add(subtitleLabelOf(deathScreen));
            killerRow.add(nicknameLabelOf(deathScreen));
            table.add(killerRow);
            // The trailing 2030 follows the same mask rule as InfoViewModel's defaults
            // constructor: only bits 0 and 4 are clear, so only the texture and the 24 in the
            // fifth slot are taken from the arguments.
            table.setBackground(UiFactoryKt.createNinePatchDrawable(DeathScreenResources.headerTextureFor(DeathScreen.resources, assets), null, null, null, Integer.valueOf(24), null, null, null, null, 0, 0, 2030, null));
            table.align(Align.bottom);
            return table;
        });
        topPanelHeight = 324.0F;
        bottomPanelHeight = 280.0F;
        // Starts as "00". If the timer is already at 0 or below when the screen first acts, this
        // text stays; with 0.4 seconds left it shows 0 during the last frames.
        countLabel = LazyKt.lazy(() -> UiFactoryKt.createLabel("00", DeathScreenResources.yellowFontFor(resources, assets), null));
        // A fixed caption followed by the count label on one row, aligned to the top of the panel.
        respawnTable = LazyKt.lazy(() -> {
            Table table = new Table();
            DeathScreen deathScreen = this;
            table.defaults().space(8.0F);
            table.pad(24.0F);
            table.padTop(48.0F);
            table.add(UiFactoryKt.createLabel("ВОЗРОЖДЕНИЕ ЧЕРЕЗ:", DeathScreenResources.subtitleFontFor(resources, assets), null));
            table.add(countLabelOf(deathScreen));
            DeathScreenResources resources = DeathScreen.resources;
            // Here 24 sits in the fourth slot, so mask 2038 leaves bits 0 and 3 clear instead;
            // moving an argument means changing the mask with it.
            table.setBackground(UiFactoryKt.createNinePatchDrawable(DeathScreenResources.footerTextureFor(resources, assets), null, null, Integer.valueOf(24), null, null, null, null, null, 0, 0, 2038, null));
            table.align(Align.top);
            return table;
        });
        // Two layers fill the screen. contentTable stacks the header, an empty cell that expands
        // to take the remaining height, and the footer. The anchored group is added after it, so
        // the menu button draws above the header and gets touches first.
        setFillParent(true);
        Table contentTable = new Table();
        contentTable.defaults().space(8.0F);
        contentTable.setFillParent(true);
        contentTable.add(getHeaderTable()).fillX().minHeight(topPanelHeight).maxHeight(topPanelHeight);
        contentTable.row();
        contentTable.row();
        contentTable.add().expand().fill();
        contentTable.row();
        contentTable.row();
        contentTable.add(getRespawnTable()).expandX().fillX().minHeight(bottomPanelHeight).maxHeight(bottomPanelHeight);

        addActor(contentTable);
        AnchoredGroup anchoredGroup = new AnchoredGroup();
        anchoredGroup.setFillParent(true);
        anchoredGroup.addWithOffset(getMainMenuButton(), 0.0F, 1.0F, 32.0F, -32.0F, Align.topLeft);
        addActor(anchoredGroup);
    }

    /**
     * These static getters let the nested DeathScreenResources and the lazy initializers reach
     * private members; each ...Of helper forces the matching Lazy.
     */
    public static final FreeTypeFontLoaderParameter getWhiteFont() {
        return whiteFont;
    }

    public static final Label nicknameLabelOf(DeathScreen deathScreen) {
        return deathScreen.getNicknameLabel();
    }

    /**
     * Lets MainMenuClickListener, a separate class, read the private callback.
     */
    public static final Function0 getOnMainMenu(DeathScreen deathScreen) {
        return deathScreen.onMainMenu;
    }

    public static final String getFooterImagePath() {
        return footerImagePath;
    }

    public static final String getHeaderImagePath() {
        return headerImagePath;
    }

    public static final FreeTypeFontLoaderParameter getSubtitleFont() {
        return subtitleFont;
    }

    public static final Label subtitleLabelOf(DeathScreen deathScreen) {
        return deathScreen.getSubtitleLabel();
    }

    public static final FreeTypeFontLoaderParameter getTitleFont() {
        return titleFont;
    }

    public static final Label titleLabelOf(DeathScreen deathScreen) {
        return deathScreen.getTitleLabel();
    }

    public static final FreeTypeFontLoaderParameter getYellowFont() {
        return yellowFont;
    }

    public static final Label countLabelOf(DeathScreen deathScreen) {
        return deathScreen.getCountLabel();
    }

    private final MenuButton getMainMenuButton() {
        return (MenuButton) this.mainMenuButton.getValue();
    }

    private final Label getNicknameLabel() {
        return (Label) this.nicknameLabel.getValue();
    }

    private final Label getSubtitleLabel() {
        return (Label) this.subtitleLabel.getValue();
    }

    private final Table getHeaderTable() {
        return (Table) this.headerTable.getValue();
    }

    private final Label getCountLabel() {
        return (Label) this.countLabel.getValue();
    }

    private final Table getRespawnTable() {
        return (Table) this.respawnTable.getValue();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The countdown only advances while this screen acts; off the stage, the timer does not go
        // down. Example: 2.7 seconds left shows "2", and a 0.016 step leaves 2.684. Once the
        // time left reaches 0 or below, the label keeps its last text and it stops changing.
        if (this.respawnTimer.getSecondsLeft() > 0.0F) {
            getCountLabel().setText((int) this.respawnTimer.getSecondsLeft());
            this.respawnTimer.setSecondsLeft(this.respawnTimer.getSecondsLeft() - delta);
        }
    }

    /**
     * Each show method sets all three header labels, so no text from an earlier call remains. The
     * nickname label is packed after every change so its size follows the new text, down to empty.
     */
    public final void showDefaultTitle() {
        getTitleLabel().setText(this.defaultTitle);
        getSubtitleLabel().setText("");
        getNicknameLabel().setText("");
        getNicknameLabel().pack();
    }

    /**
     * Throws on a null name before any label is changed.
     */
    public final void showKilledBy(String killerName) {
        Intrinsics.checkNotNullParameter(killerName, "killerName");
        getTitleLabel().setText(this.killedTitle);
        getSubtitleLabel().setText(this.killedByText);
        getNicknameLabel().setText(killerName);
        getNicknameLabel().pack();
    }

    public final void showSuicide() {
        getTitleLabel().setText(this.suicideTitle);
        getSubtitleLabel().setText(this.suicideSubtitle);
        getNicknameLabel().setText("");
        getNicknameLabel().pack();
    }

    private final Label getTitleLabel() {
        return (Label) this.titleLabel.getValue();
    }

    public static final class DeathScreenResources {
        /**
         * The marker argument is ignored; this public constructor lets the outer class create its
         * shared instance despite the private no-argument constructor.
         */
        public DeathScreenResources(DefaultConstructorMarker marker) {
            this();
        }

        private DeathScreenResources() {
        }

        /**
         * Each helper forwards to a private create method, which fetches a font or texture built
         * from the parameters and paths set in the outer class's static block.
         */
        public static final BitmapFont yellowFontFor(DeathScreenResources resources, AssetManager assetManager) {
            return resources.createYellowFont(assetManager);
        }

        public static final BitmapFont whiteFontFor(DeathScreenResources resources, AssetManager assetManager) {
            return resources.createWhiteFont(assetManager);
        }

        public static final Texture footerTextureFor(DeathScreenResources resources, AssetManager assetManager) {
            return resources.createFooterTexture(assetManager);
        }

        public static final Texture headerTextureFor(DeathScreenResources resources, AssetManager assetManager) {
            return resources.createHeaderTexture(assetManager);
        }

        public static final BitmapFont subtitleFontFor(DeathScreenResources resources, AssetManager assetManager) {
            return resources.createSubtitleFont(assetManager);
        }

        public static final BitmapFont titleFontFor(DeathScreenResources resources, AssetManager assetManager) {
            return resources.createTitleFont(assetManager);
        }

        private final BitmapFont createTitleFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, DeathScreen.getTitleFont());
        }

        private final BitmapFont createSubtitleFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, DeathScreen.getSubtitleFont());
        }

        private final Texture createHeaderTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, DeathScreen.getHeaderImagePath());
        }

        private final Texture createFooterTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, DeathScreen.getFooterImagePath());
        }

        private final BitmapFont createWhiteFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, DeathScreen.getWhiteFont());
        }

        private final BitmapFont createYellowFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, DeathScreen.getYellowFont());
        }

        /**
         * Queues four fonts and two nine-patch textures; the AssetManager still has to finish
         * loading them before the widgets fetch them.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.loadFont(assetManager, DeathScreen.getTitleFont());
            FontFactory.loadFont(assetManager, DeathScreen.getSubtitleFont());
            FontFactory.loadFont(assetManager, DeathScreen.getWhiteFont());
            FontFactory.loadFont(assetManager, DeathScreen.getYellowFont());
            AssetDescriptor footerDescriptor = new AssetDescriptor(DeathScreen.getFooterImagePath(), Texture.class, null);
            assetManager.load(footerDescriptor);
            new app.assets.ManagedAsset(assetManager, footerDescriptor);
            AssetDescriptor headerDescriptor = new AssetDescriptor(DeathScreen.getHeaderImagePath(), Texture.class, null);
            assetManager.load(headerDescriptor);
            new app.assets.ManagedAsset(assetManager, headerDescriptor);
        }

        /**
         * Releases the same two textures and four fonts that loadAssets queued.
         */
        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            app.assets.AssetUnloader.unloadQuietly(assetManager, DeathScreen.getFooterImagePath());
            app.assets.AssetUnloader.unloadQuietly(assetManager, DeathScreen.getHeaderImagePath());
            FontFactory.unloadFont(assetManager, DeathScreen.getTitleFont());
            FontFactory.unloadFont(assetManager, DeathScreen.getSubtitleFont());
            FontFactory.unloadFont(assetManager, DeathScreen.getWhiteFont());
            FontFactory.unloadFont(assetManager, DeathScreen.getYellowFont());
        }
    }

    static {
        // All four fonts share one font file and the same trailing arguments. The title uses
        // BodySize.BIG in pink; the others use MEDIUM in the subtitle color, white and yellow. A
        // null color getter result throws here and fails class initialization.
        defaultSpacing = 4;
        BodySize bigSize = BodySize.BIG;
        ButtonColors colors = ButtonColors.INSTANCE;
        Color pink = colors.getPink();
        Intrinsics.checkNotNullExpressionValue(pink, "<get-pink>(...)");
        titleFont = FontFactory.createParameters("ui/fonts/RazerF5/jdoe RazerF5 Bold.ttf", bigSize, pink, 4, 4, null, 0.0F, null, 0);
        BodySize mediumSize = BodySize.MEDIUM;
        Color subtitleColor = colors.getSubtitleColor();
        Intrinsics.checkNotNullExpressionValue(subtitleColor, "<get-subtitleColor>(...)");
        subtitleFont = FontFactory.createParameters("ui/fonts/RazerF5/jdoe RazerF5 Bold.ttf", mediumSize, subtitleColor, 4, 4, null, 0.0F, null, 0);
        Color white = Color.WHITE;
        Intrinsics.checkNotNullExpressionValue(white, "WHITE");
        whiteFont = FontFactory.createParameters("ui/fonts/RazerF5/jdoe RazerF5 Bold.ttf", mediumSize, white, 4, 4, null, 0.0F, null, 0);
        Color yellow = colors.getYellow();
        Intrinsics.checkNotNullExpressionValue(yellow, "<get-yellow>(...)");
        yellowFont = FontFactory.createParameters("ui/fonts/RazerF5/jdoe RazerF5 Bold.ttf", mediumSize, yellow, 4, 4, null, 0.0F, null, 0);
        headerImagePath = "ui/ninePatch/red_header.png";
        footerImagePath = "ui/ninePatch/red_footer.png";
    }

    private static final int defaultSpacing;
    private static final FreeTypeFontLoaderParameter titleFont;
    private static final FreeTypeFontLoaderParameter subtitleFont;
    private static final FreeTypeFontLoaderParameter whiteFont;
    private static final FreeTypeFontLoaderParameter yellowFont;
    private static final String headerImagePath;
    private static final String footerImagePath;
}
