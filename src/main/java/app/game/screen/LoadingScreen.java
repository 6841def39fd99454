/*
 * Shows an animated loading label on a black screen while the AssetManager works through its
 * queue, then hands over to the next screen. show() releases the previous screen's assets, queues
 * the next screen's assets and starts a repeating timer that cycles the dots. render() polls
 * assetManager.update() each frame; once it returns true, the previous screen is removed and
 * disposed and the next screen is registered and made current. setNextScreen must be called before
 * the first render, or render throws; setting a previous screen is optional. The font, label and
 * stage are created lazily, and building the stage pulls in the label and the font.
 */
package app.game.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.client.ClientGame;
import app.coroutine.StageFactory;

import game.util.Lazy;
import game.util.LazyKt;

import ktx.app.KtxScreen;

import game.shape.BodySize;
import game.shape.FontFactory;
import game.ui.UiFactoryKt;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.ScreenUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingScreen implements KtxScreen {
    private final AssetManager assetManager;
    private final Color clearColor;
    private final String loadingText;
    /**
     * Upper bound of dotCount, so the label cycles through 0 to 3 trailing dots.
     */
    private final int maxDots;
    private final Lazy font;
    private final Lazy label;
    private final Lazy stage;
    private final ClientGame game;
    /**
     * Dots currently shown; stopDotAnimation resets it to 0.
     */
    private int dotCount;
    /**
     * The running repeat task, kept so it can be cancelled; null while no animation runs.
     */
    private Timer.Task dotTimer;
    /**
     * Cleared in render once the switch happens, so it is disposed at most once by this screen.
     */
    private BaseScreen previousScreen;
    private BaseScreen nextScreen;

    public LoadingScreen(ClientGame game, AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(game, "game");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        this.game = game;
        this.assetManager = assetManager;
        this.clearColor = Color.BLACK;
        this.loadingText = "Загрузка";
        this.maxDots = 3;
        this.font = LazyKt.lazy(new Function0<BitmapFont>() {
            @Override
            public final BitmapFont invoke() {
                return FontFactory.createFont("ui/fonts/RazerF5/lakefox RazerF5 Bold.ttf", Color.WHITE, BodySize.MEDIUM);
            }
        });
        this.label = LazyKt.lazy(new Function0<Label>() {
            @Override
            public final Label invoke() {
                return UiFactoryKt.createLabel(LoadingScreen.this.loadingText, LoadingScreen.this.getFont(), null);
            }
        });
        // Adding the label here forces the label, and through it the font, to be created on the
        // first getStage() call.
        this.stage = LazyKt.lazy(new Function0<Stage>() {
            @Override
            public final Stage invoke() {
                Stage stage = StageFactory.create();
                LoadingScreen loadingScreen = LoadingScreen.this;
                stage.addActor(loadingScreen.getLabel());
                app.ui.ActorCenterKt.centerActorDefault(loadingScreen.getLabel(), 0.0f, 0.0f, false, 7, null);
                return stage;
            }
        });
    }

    private final BitmapFont getFont() {
        return (BitmapFont) this.font.getValue();
    }

    private final Label getLabel() {
        return (Label) this.label.getValue();
    }

    private final Stage getStage() {
        return (Stage) this.stage.getValue();
    }

    private final void startDotAnimation() {
        // Cancels any earlier task first, so calling show twice does not leave two timers updating
        // the label.
        stopDotAnimation();
        // Runs immediately and then every half second.
        Timer.Task taskTimer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // From 0 the ticks give 1, 2, 3 and then wrap to 0, so the text shows one, two and
                // three dots and then none.
                if (dotCount >= maxDots) {
                    dotCount = 0;
                } else {
                    dotCount++;
                }

                getLabel().setText(loadingText + kotlin.text.StringsKt.repeat(".", dotCount));
            }
        }, 0.0f, 0.5f, -2);
        Intrinsics.checkNotNull(taskTimer);
        this.dotTimer = taskTimer;
    }

    private final void stopDotAnimation() {
        Timer.Task timer = this.dotTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.dotTimer = null;
        // Resetting here means the first tick after a restart shows one dot.
        this.dotCount = 0;
    }

    public final void setPreviousScreen(BaseScreen previousScreen) {
        this.previousScreen = previousScreen;
    }

    public final void setNextScreen(BaseScreen nextScreen) {
        this.nextScreen = nextScreen;
    }

    @Override
    public void pause() {
        KtxScreen.DefaultImpls.pause(this);
    }

    @Override
    public void resume() {
        KtxScreen.DefaultImpls.resume(this);
    }

    @Override
    public void render(float delta) {
        Color color = this.clearColor;
        // The final argument also clears the depth buffer.
        ScreenUtils.clear(color.r, color.g, color.b, 1.0f, true);
        getStage().act();
        getStage().draw();
        // Checked on every frame after drawing, so the loading label is drawn once before the
        // exception is thrown.
        if (this.nextScreen == null) {
            throw new RuntimeException("Screen to load is null");
        }
        // Once update() is true (logged as assets loaded), the previous screen is removed from the
        // game by its class and disposed.
        if (this.assetManager.update()) {
            Gdx.app.log("LoadingScreen", "Assets loaded! Current loaded assets count: " + this.assetManager.getLoadedAssets());
            BaseScreen previousScreen = this.previousScreen;
            if (previousScreen != null) {
                // The screen is removed from the game before it is disposed, so the game no longer
                // holds a disposed screen.
                this.game.removeScreen(previousScreen.getClass());
                previousScreen.dispose();
            }
            // Dropping the reference stops a later frame from disposing the same screen again.
            this.previousScreen = null;
            BaseScreen screenToLoad = this.nextScreen;
            if (screenToLoad != null) {
                // The screen is registered under its class and then selected by that class, so
                // addScreen must come first.
                this.game.addScreen(screenToLoad.getClass(), screenToLoad);
                this.game.setScreen(screenToLoad.getClass());
            }
        }
    }

    @Override
    public void dispose() {
        // Reading getFont() here creates the font if it was never used.
        getFont().dispose();
    }

    @Override
    public void resize(int width, int height) {
        KtxScreen.DefaultImpls.resize(this, width, height);
    }

    @Override
    public void hide() {
        // Cancels the timer, so the label stops updating once another screen takes over.
        stopDotAnimation();
    }

    @Override
    public void show() {
        // The old screen's assets are released before the new ones are queued, and both happen
        // before any render calls update().
        AssetLifecycle previousAssets = this.previousScreen;
        if (previousAssets != null) {
            previousAssets.unloadAssets(this.assetManager);
        }

        Gdx.app.log("LoadingScreen", "Assets unloaded! Current loaded assets count: " + this.assetManager.getLoadedAssets());
        // The second log line is written only when getLoadedAssets() is still above zero after unloading.
        if (this.assetManager.getLoadedAssets() > 0) {
            Gdx.app.log("LoadingScreen", "Unloaded assets: " + this.assetManager.getAssetNames());
        }

        AssetLifecycle nextAssets = this.nextScreen;
        if (nextAssets != null) {
            // This only queues the assets; the loading itself advances through the update() calls
            // in render.
            nextAssets.loadAssets(this.assetManager);
        }

        startDotAnimation();
    }

}
