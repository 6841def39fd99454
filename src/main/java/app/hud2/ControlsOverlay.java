/*
 * Builds the in-game controls as a full-screen anchored group and turns their input into calls on
 * the callbacks handed to the constructor. The pause and debug buttons are always placed and
 * wired. The grenade pad, score button and roll button are placed only when showTouchControls is
 * true. Each widget is created on first access through a Kotlin lazy from the shared asset
 * manager, so a widget that is never asked for is never built. The static Preloader registers and
 * releases the asset sets of these widgets on an AssetManager.
 */
package app.hud2;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.ui.AnchoredGroup;
import game.ui.DebugButton;
import game.ui.GrenadeJoystick;
import game.ui.MenuButton;
import game.ui.RollButton;
import game.ui.ScoreButton;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.assets.AssetManager;

public final class ControlsOverlay extends AnchoredGroup {
    /**
     * Shared holder for the asset helpers, created once when the class is loaded.
     */
    public static final Preloader Companion = new Preloader(null);
    /**
     * Listeners read these callbacks through ControlsOverlay.this at event time.
     */
    private final Function0 onDebugMenu;
    private final Function0 onHideScore;
    private final Function0 onPause;
    private final Function0 onRoll;
    private final Function0 onShowScore;
    private final Function1 onGrenadeDirection;
    private final Function1 onGrenadeThrown;
    /**
     * Each lazy builds its widget on the first getValue call and returns that same widget
     * afterwards; the Kotlin lazy default is synchronized, so a first access from two threads
     * still yields one widget.
     */
    private final Lazy scoreButton;
    private final Lazy rollButton;
    private final Lazy pauseButton;
    private final Lazy debugButton;
    private final Lazy grenadePad;

    public static final class Preloader {
        private Preloader() {
        }

        /**
         * Public entry point whose argument is ignored; it only delegates to the private
         * constructor.
         */
        public Preloader(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Registers the asset sets of the five widget types this overlay can build, each through
         * its own class's static helper. unloadAssets mirrors it line for line, so a widget type
         * added here needs a matching line there.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            ScoreButton.assets.load(assetManager);
            MenuButton.Companion.loadAssets(assetManager);
            GrenadeJoystick.Companion.loadTextures(assetManager);
            RollButton.ASSETS.load(assetManager);
            DebugButton.assets.loadAssets(assetManager);
        }

        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            ScoreButton.assets.unload(assetManager);
            MenuButton.Companion.unloadAssets(assetManager);
            GrenadeJoystick.Companion.unloadTextures(assetManager);
            RollButton.ASSETS.unload(assetManager);
            DebugButton.assets.unloadAssets(assetManager);
        }
    }

    /**
     * A null asset manager or callback fails with a null-parameter exception before any field is
     * set.
     */
    public ControlsOverlay(final AssetManager assetManager, boolean showTouchControls, Function1 onGrenadeDirection, Function1 onGrenadeThrown, Function0 onShowScore, Function0 onHideScore, Function0 onPause, Function0 onRoll, Function0 onDebugMenu) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(onGrenadeDirection, "onGrenadeDirection");
        Intrinsics.checkNotNullParameter(onGrenadeThrown, "onGrenadeThrown");
        Intrinsics.checkNotNullParameter(onShowScore, "onShowScore");
        Intrinsics.checkNotNullParameter(onHideScore, "onHideScore");
        Intrinsics.checkNotNullParameter(onPause, "onPause");
        Intrinsics.checkNotNullParameter(onRoll, "onRoll");
        Intrinsics.checkNotNullParameter(onDebugMenu, "onDebugMenu");
        this.onGrenadeDirection = onGrenadeDirection;
        this.onGrenadeThrown = onGrenadeThrown;
        this.onShowScore = onShowScore;
        this.onHideScore = onHideScore;
        this.onPause = onPause;
        this.onRoll = onRoll;
        this.onDebugMenu = onDebugMenu;
        // Each factory captures the asset manager parameter, which the lazy holds until the widget
        // is first built.
        this.scoreButton = LazyKt.lazy(new Function0() {
            @Override
            public final ScoreButton invoke() {
                return new ScoreButton(assetManager);
            }
        });
        this.rollButton = LazyKt.lazy(new Function0() {
            @Override
            public final RollButton invoke() {
                return new RollButton(assetManager);
            }
        });
        this.pauseButton = LazyKt.lazy(new Function0() {
            @Override
            public final MenuButton invoke() {
                return new MenuButton(assetManager);
            }
        });
        this.debugButton = LazyKt.lazy(new Function0() {
            @Override
            public final DebugButton invoke() {
                return new DebugButton(assetManager);
            }
        });
        this.grenadePad = LazyKt.lazy(new Function0() {
            @Override
            public final GrenadeJoystick invoke() {
                return new GrenadeJoystick(assetManager, 0.0f, 2, null);
            }
        });
        // Filling the parent makes this group take its parent's size, which is the area the
        // anchored placements below are laid out in.
        setFillParent(true);
        // When false, setupButtons never runs, so the grenade pad, score and roll widgets are
        // neither built nor added here.
        if (showTouchControls) {
            setupButtons();
        }
        // Pause is placed first because the debug button's x offset, 48 plus this button's width,
        // reads that width. With a 64-wide pause button at offset 32, its right side is at 96 and
        // the debug button goes at 112, 16 further along on the same -32 row.
        addWithOffset(getPauseButton(), 0.0f, 1.0f, 32.0f, -32.0f, Align.topLeft);
        Actor actor = getPauseButton();
        // ClickListener reports a press and release over the button as one click, so onPause fires
        // on release, not on touch down.
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Intrinsics.checkNotNullParameter(event, "event");
                ControlsOverlay.this.onPause.invoke();
            }
        });
        // Calling getDebugButton here builds the debug button at once so its listener can be
        // attached. It sits right of the pause button.
        addWithOffset(getDebugButton(), 0.0f, 1.0f, 48.0f + getPauseButton().getWidth(), -32.0f, Align.topLeft);
        // The lazy returns the same debug button that was just placed, so the listener lands on
        // the visible one.
        Actor actor1 = getDebugButton();
        actor1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Intrinsics.checkNotNullParameter(event, "event");
                ControlsOverlay.this.onDebugMenu.invoke();
            }
        });
    }

    /**
     * Each getter forces its lazy and casts the stored Object back to the widget type.
     */
    private final DebugButton getDebugButton() {
        return (DebugButton) this.debugButton.getValue();
    }

    private final MenuButton getPauseButton() {
        return (MenuButton) this.pauseButton.getValue();
    }

    private final RollButton getRollButton() {
        return (RollButton) this.rollButton.getValue();
    }

    private final ScoreButton getScoreButton() {
        return (ScoreButton) this.scoreButton.getValue();
    }

    /**
     * Places and wires the three touch-only widgets; it runs only from the constructor, before the
     * pause button is added.
     */
    private final void setupButtons() {
        addAnchored(getGrenadePad(), 0.8f, 0.65f, Align.center);
        // Release forwards the final vector to onGrenadeThrown; drag forwards each intermediate
        // vector to onGrenadeDirection. A null vector fails the not-null check instead of reaching
        // the callback.
        getGrenadePad().setReleaseListener(new Function1() {
            @Override
            public Object invoke(Object arg) {
                Vector2 it = (Vector2) arg;
                Intrinsics.checkNotNullParameter(it, "it");
                ControlsOverlay.this.onGrenadeThrown.invoke(it);
                return Unit.INSTANCE;
            }
        });
        getGrenadePad().setDragListener(new Function1() {
            @Override
            public Object invoke(Object arg) {
                Vector2 it = (Vector2) arg;
                Intrinsics.checkNotNullParameter(it, "it");
                ControlsOverlay.this.onGrenadeDirection.invoke(it);
                return Unit.INSTANCE;
            }
        });
        addWithOffset(getScoreButton(), 1.0f, 0.65f, -32.0f, 0.0f, Align.right);
        // touchDown returns true, so scene2d keeps this listener as the touch target and delivers
        // the matching touchUp. That pairing makes onShowScore run at press and onHideScore at
        // release; returning false would fire onShowScore and never onHideScore for that touch.
        getScoreButton().addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ControlsOverlay.this.onShowScore.invoke();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ControlsOverlay.this.onHideScore.invoke();
            }
        });
        addWithOffset(getRollButton(), 0.65f, 0.3f, -32.0f, 0.0f, Align.right);
        // Roll fires on touch down rather than on click, so it triggers at press even if the
        // finger then slides off; no touchUp is handled.
        getRollButton().addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ControlsOverlay.this.onRoll.invoke();
                return true;
            }
        });
    }

    /**
     * Public so callers can reach the pad directly; when touch controls are off, the first call
     * here builds a pad that is not part of this group.
     */
    public final GrenadeJoystick getGrenadePad() {
        return (GrenadeJoystick) this.grenadePad.getValue();
    }
}
