/*
 * Wraps the HUD screen from app.hud2 in a parent-filling group. Each container builds its own
 * screen from the given countdown timer and scoreboard and hides its status panel. The static
 * methods load and unload that screen's assets through its companion.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import app.client.CountdownTimer;
import app.hud2.GameScreen;

import com.badlogic.gdx.assets.AssetManager;

import game.theme.Scoreboard;

public class GameScreenContainer extends WidgetGroup {
    public GameScreenContainer(AssetManager assetManager, CountdownTimer countdownTimer, Scoreboard scoreboardView) {
        super();
        setFillParent(true);

        GameScreen screen = new GameScreen(assetManager, countdownTimer, scoreboardView);
        // Only the status panel is hidden. The rest of the HUD shows as GameHud builds it.
        screen.getStatusPanel().setVisible(false);

        this.addActor(screen);
    }

    public static void loadAssets(AssetManager assetManager) {
        GameScreen.Companion.loadAssets(assetManager);
    }

    public static void unloadAssets(AssetManager assetManager) {
        GameScreen.Companion.unloadAssets(assetManager);
    }
}
