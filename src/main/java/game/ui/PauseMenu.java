/*
 * Declares a full-screen container that holds a centered menu panel. The panel has a title and
 * three full-width buttons: continue, change team and main menu. Each button forwards its click to
 * a callback passed to the constructor. The nested PauseMenuAssets loads and unloads the panel
 * background, the title font and NegativeButton's assets, because the main-menu button is a
 * NegativeButton. Once built, act runs every frame. While the menu is visible it looks up the
 * current player through the entity registry and reads that player's team.
 */
package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import game.entity.EntityRegistry;
import game.entity.Player;
import game.shape.BodySize;
import game.shape.FontFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import maps.MapLoaderKt;

import java.util.Locale;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;

public final class PauseMenu extends Container {
    public static final PauseMenuAssets companion = new PauseMenuAssets(null);
    private final EntityRegistry gameEntityHolder;
    /**
     * Both button fields are lazy, but the constructor reads them while adding them to the panel,
     * so both buttons exist once construction ends.
     */
    private final Lazy changeTeamButton;
    private final Lazy mainMenuButton;
    private static final String backgroundPath = "ui/black_background_with_white_lines.png";
    private static final FreeTypeFontLoaderParameter font = FontFactory.createParameters(null, BodySize.BIG, Color.WHITE, 0, 0, null, 0.0f, null, 0);

    public static final class PauseMenuAssets {
        private PauseMenuAssets() {
        }

        public PauseMenuAssets(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Queues the background, the big font and NegativeButton's assets. They must be loaded
         * before the constructor reads them.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            String backgroundPath = PauseMenu.getBackgroundPath();
            AssetDescriptor backgroundDescriptor = new AssetDescriptor(backgroundPath, Texture.class, null);
            assetManager.load(backgroundDescriptor);
            new ManagedAsset(assetManager, backgroundDescriptor);
            FontFactory.loadFont(assetManager, PauseMenu.getFont());
            NegativeButton.companion.loadAssets(assetManager);
        }

        /**
         * Releases the same background, font and NegativeButton assets that loadAssets queued.
         */
        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            String backgroundPath = PauseMenu.getBackgroundPath();
            AssetUnloader.unloadQuietly(assetManager, backgroundPath);
            FontFactory.unloadFont(assetManager, PauseMenu.getFont());
            NegativeButton.companion.unloadAssets(assetManager);
        }

        private final BitmapFont loadFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, PauseMenu.getFont());
        }

        private final Texture loadBackgroundTexture(AssetManager assetManager) {
            String backgroundPath = PauseMenu.getBackgroundPath();
            return MapLoaderKt.loadTexture(assetManager, backgroundPath);
        }
    }

    public PauseMenu(AssetManager assetManager, EntityRegistry gameEntityHolder,
                     Function0 onChangeTeam, Function0 onMainMenu, Function0 onContinue) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(onChangeTeam, "onChangeTeam");
        Intrinsics.checkNotNullParameter(onMainMenu, "onMainMenu");
        Intrinsics.checkNotNullParameter(onContinue, "onContinue");
        this.gameEntityHolder = gameEntityHolder;

        this.changeTeamButton = LazyKt.lazy(new PauseMenu$ChangeTeamButtonFactory(assetManager, onChangeTeam));

        this.mainMenuButton = LazyKt.lazy(new PauseMenu$MainMenuButtonFactory(assetManager, onMainMenu));

        // The container stretches to its parent and widens the panel to the full width.
        setFillParent(true);
        fillX();

        DefaultTextButton continueButton = new DefaultTextButton("Продолжить".toUpperCase(Locale.ROOT), assetManager, null, 0, 0, 0, 60, null);
        continueButton.addListener(new PauseMenu$ContinueClickListener(continueButton, onContinue));

        Table menuPanel = new Table();
        // The background nine-patch is built from the striped black texture with 24 passed for two
        // of its edge values.
        menuPanel.setBackground(UiFactoryKt.createNinePatchDrawable(companion.loadBackgroundTexture(assetManager), null, null, 24, 24, null, null, null, null, 0, 78, 998, null));

        // Puts 24 units between the title and each button. The title adds 22 more below itself.
        menuPanel.defaults().space(24.0f);
        Actor title = UiFactoryKt.createLabelWithBackground("МЕНЮ", companion.loadFont(assetManager), null, 4, null);
        menuPanel.add(title).padBottom(22.0f).row();
        // fillX on every button row makes all three buttons as wide as the widest cell.
        menuPanel.add(continueButton).fillX().row();
        menuPanel.add(getChangeTeamButton()).fillX().row();
        menuPanel.add(getMainMenuButton()).fillX().row();

        setActor(menuPanel);
    }

    public static String getBackgroundPath() {
        return backgroundPath;
    }

    public static FreeTypeFontLoaderParameter getFont() {
        return font;
    }

    private final DefaultTextButton getChangeTeamButton() {
        return (DefaultTextButton) this.changeTeamButton.getValue();
    }

    private final NegativeButton getMainMenuButton() {
        return (NegativeButton) this.mainMenuButton.getValue();
    }

    @Override
    public void act(float delta) {
        // The base act runs first, so actions keep running even while the menu is hidden.
        super.act(delta);
        // A hidden menu, a missing current player or a player without a view each end the frame's
        // work early.
        if (!isVisible()) {
            return;
        }

        Player player = this.gameEntityHolder.getCurrentPlayer();
        if (player == null) {
            return;
        }

        game.player.Player clientPlayer = player.getView();
        if (clientPlayer == null) {
            return;
        }

        clientPlayer.getTeam();
    }
}
