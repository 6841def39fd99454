/*
 * Hosts the in-match HUD as a full-screen scene2d group with two panels, the GameHud main panel
 * and the DeathScreen respawn panel, and shows at most one of them at a time. Both panels come
 * from Kotlin lazy factories that keep the constructor arguments, but the constructor asks for
 * both at once, so both exist and are added, hidden, before it returns. setState picks the panel
 * for a State and sets the death screen's title where needed, and switchActor hides the previous
 * panel and shows the new one. The companion loads and unloads the assets of both panel types on
 * an AssetManager.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import app.client.CountdownTimer;

import kotlin.Lazy;
import kotlin.LazyKt;

import game.animation.Recoil;
import game.control.ScoreVisibilityController;
import game.entity.EntityRegistry;
import game.entity.ScreenToStageMapper;
import game.hud.DeathScreen;
import game.hud.GameHud;
import game.theme.Scoreboard;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HudScreen extends WidgetGroup {
    /**
     * Shared instance of the asset hooks; no HudScreen instance is needed to use it.
     */
    public static final HudCompanion Companion = new HudCompanion(null);
    private final AssetManager assetManager;
    /**
     * Yields the GameHud built by GameHudFactory on the first getValue and the same instance
     * afterwards.
     */
    private final Lazy mainPanelLazy;
    /**
     * Likewise yields the one DeathScreen built by DeathScreenFactory.
     */
    private final Lazy respawnPanelLazy;
    /**
     * The panel now visible, or null before the first switch or while the state is HiddenState.
     */
    private Actor currentActor;
    /**
     * Last state passed to setState, compared with equals to skip repeated switches.
     */
    private State state;

    public HudScreen(AssetManager assetManager,
                     CountdownTimer gameTimer,
                     Scoreboard playerScoreHolder,
                     boolean showJoystick,
                     Recoil respawnTimer,
                     EntityRegistry gameEntityHolder,
                     GameHud.InfoViewModel infoViewModel,
                     ScreenToStageMapper positionProjector,
                     ScoreVisibilityController uiVisibilityController,
                     Function1 onGrenadeDirection,
                     Function1 onGrenadeButtonClick,
                     Function1 moveJoystickListener,
                     Function1 shootJoystickListener,
                     Function0 onPause,
                     Function0 onRoll,
                     Function0 onDebugMenu) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(gameTimer, "gameTimer");
        Intrinsics.checkNotNullParameter(playerScoreHolder, "playerScoreHolder");
        Intrinsics.checkNotNullParameter(respawnTimer, "respawnTimer");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(infoViewModel, "infoViewModel");
        Intrinsics.checkNotNullParameter(positionProjector, "positionProjector");
        Intrinsics.checkNotNullParameter(uiVisibilityController, "uiVisibilityController");
        Intrinsics.checkNotNullParameter(onGrenadeDirection, "onGrenadeDirection");
        Intrinsics.checkNotNullParameter(onGrenadeButtonClick, "onGrenadeButtonClick");
        Intrinsics.checkNotNullParameter(moveJoystickListener, "moveJoystickListener");
        Intrinsics.checkNotNullParameter(shootJoystickListener, "shootJoystickListener");
        Intrinsics.checkNotNullParameter(onPause, "onPause");
        Intrinsics.checkNotNullParameter(onRoll, "onRoll");
        Intrinsics.checkNotNullParameter(onDebugMenu, "onDebugMenu");
        this.assetManager = assetManager;
        this.mainPanelLazy = LazyKt.lazy(new GameHudFactory(assetManager, gameTimer, gameEntityHolder, playerScoreHolder, showJoystick, infoViewModel, positionProjector, uiVisibilityController, onPause, onGrenadeDirection, onGrenadeButtonClick, moveJoystickListener, shootJoystickListener, onRoll, onDebugMenu));
        this.respawnPanelLazy = LazyKt.lazy(new DeathScreenFactory(assetManager, respawnTimer, onPause));
        // Starting at HiddenState makes the setState(MenuState) call below differ from the current
        // state, so it really shows the main panel; starting at MenuState would make that call
        // return early and leave every panel hidden.
        this.state = State.HiddenState.Instance;
        // childrenOnly keeps the group itself from taking touches while its panels still receive
        // them, so a touch on empty HUD space reaches no actor of this group.
        setTouchable(Touchable.childrenOnly);
        setFillParent(true);
        Actor respawnPanel = getRespawnPanel();
        respawnPanel.setVisible(false);
        // The respawn panel is added before the main panel, so in scene2d's child order the main
        // panel is drawn above it.
        addActor(respawnPanel);
        Actor mainPanel = getMainPanel();
        mainPanel.setVisible(false);
        addActor(mainPanel);
        setState(State.MenuState.Instance);
    }

    private final DeathScreen getRespawnPanel() {
        // The cast holds because DeathScreenFactory returns a DeathScreen.
        return (DeathScreen) this.respawnPanelLazy.getValue();
    }

    /**
     * Hides whatever was shown and shows actor; with null, as for HiddenState, nothing stays
     * visible.
     */
    private final void switchActor(Actor actor) {
        Actor previous = this.currentActor;
        if (previous != null) {
            previous.setVisible(false);
        }
        this.currentActor = actor;
        if (actor != null) {
            actor.setVisible(true);
        }
    }

    /**
     * Returns the single GameHud held by mainPanelLazy, the same object on each call.
     */
    public final GameHud getMainPanel() {
        return (GameHud) this.mainPanelLazy.getValue();
    }

    public final void setState(State value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The singletons compare equal to themselves, so setting the same one twice does nothing;
        // KilledState does not override equals here, so a new KilledState always passes and
        // refreshes the killer name even if it matches the last one.
        if (Intrinsics.areEqual(this.state, value)) {
            return;
        }
        Actor actor = null;
        // Only MenuState shows the main panel; AliveState, DeadState and KilledState all reuse the
        // respawn panel with a different title, and HiddenState leaves actor null.
        if (value instanceof State.MenuState) {
            actor = getMainPanel();
        } else if (value instanceof State.AliveState) {
            actor = getRespawnPanel();
            ((DeathScreen)actor).showSuicide();
        } else if (value instanceof State.DeadState) {
            actor = getRespawnPanel();
            ((DeathScreen)actor).showDefaultTitle();
        } else if (value instanceof State.KilledState) {
            actor = getRespawnPanel();
            ((DeathScreen)actor).showKilledBy(((State.KilledState)value).getKillerName());
        } else if (!(value instanceof State.HiddenState)) {
            // Reached only by a State subclass other than the five declared below.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        switchActor(actor);
        // The state is stored after the switch, so the next call compares against this value.
        this.state = value;
    }

    /**
     * Closed set of HUD states: four singletons, plus KilledState, which carries the killer's
     * name.
     */
    public static abstract class State {
        private State() {}
        /**
         * The marker constructor lets the nested subclasses call super(null); its argument is
         * ignored.
         */
        public State(DefaultConstructorMarker marker) { this(); }
        public static final class MenuState extends State {
            public static final MenuState Instance = new MenuState();
            private MenuState() { super(null); }
        }
        public static final class AliveState extends State {
            public static final AliveState Instance = new AliveState();
            private AliveState() { super(null); }
        }
        public static final class DeadState extends State {
            public static final DeadState Instance = new DeadState();
            private DeadState() { super(null); }
        }
        public static final class KilledState extends State {
            private final String killerName;
            public KilledState(String str) { super(null); Intrinsics.checkNotNullParameter(str, "killerName"); this.killerName = str; }
            public final String getKillerName() { return this.killerName; }
        }
        public static final class HiddenState extends State {
            public static final HiddenState Instance = new HiddenState();
            private HiddenState() { super(null); }
        }
    }

    public static final class HudCompanion {
        private HudCompanion() {}
        public HudCompanion(DefaultConstructorMarker marker) { this(); }
        /**
         * Loads the assets of DeathScreen and then GameHud; unloadAssets releases them in the same
         * order.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            DeathScreen.resources.loadAssets(assetManager);
            GameHud.companion.loadAssets(assetManager);
        }
        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            DeathScreen.resources.unloadAssets(assetManager);
            GameHud.companion.unloadAssets(assetManager);
        }
    }

    /**
     * Holds the constructor arguments until the main panel is built, then passes them to GameHud
     * unchanged.
     */
    private static final class GameHudFactory extends Lambda implements Function0 {
        private final AssetManager assetManager;
        private final CountdownTimer gameTimer;
        private final EntityRegistry gameEntityHolder;
        private final Scoreboard playerScoreHolder;
        private final boolean showJoystick;
        private final GameHud.InfoViewModel infoViewModel;
        private final ScreenToStageMapper positionProjector;
        private final ScoreVisibilityController uiVisibilityController;
        private final Function0 onPause;
        private final Function1 onGrenadeDirection;
        private final Function1 onGrenadeButtonClick;
        private final Function1 moveJoystickListener;
        private final Function1 shootJoystickListener;
        private final Function0 onRoll;
        private final Function0 onDebugMenu;
        public GameHudFactory(AssetManager assetManager, CountdownTimer gameTimer, EntityRegistry gameEntityHolder, Scoreboard playerScoreHolder, boolean showJoystick, GameHud.InfoViewModel infoViewModel, ScreenToStageMapper positionProjector, ScoreVisibilityController uiVisibilityController, Function0 onPause, Function1 onGrenadeDirection, Function1 onGrenadeButtonClick, Function1 moveJoystickListener, Function1 shootJoystickListener, Function0 onRoll, Function0 onDebugMenu) {
            super(0);
            this.assetManager = assetManager;
            this.gameTimer = gameTimer;
            this.gameEntityHolder = gameEntityHolder;
            this.playerScoreHolder = playerScoreHolder;
            this.showJoystick = showJoystick;
            this.infoViewModel = infoViewModel;
            this.positionProjector = positionProjector;
            this.uiVisibilityController = uiVisibilityController;
            this.onPause = onPause;
            this.onGrenadeDirection = onGrenadeDirection;
            this.onGrenadeButtonClick = onGrenadeButtonClick;
            this.moveJoystickListener = moveJoystickListener;
            this.shootJoystickListener = shootJoystickListener;
            this.onRoll = onRoll;
            this.onDebugMenu = onDebugMenu;
        }
        @Override public final GameHud invoke() {
            return new GameHud(assetManager, gameTimer, gameEntityHolder, playerScoreHolder, showJoystick, infoViewModel, positionProjector, uiVisibilityController, onPause, onGrenadeDirection, onGrenadeButtonClick, moveJoystickListener, shootJoystickListener, onRoll, onDebugMenu);
        }
    }

    /**
     * Like GameHudFactory, keeps the three DeathScreen arguments until respawnPanelLazy first asks
     * for the panel.
     */
    private static final class DeathScreenFactory extends Lambda implements Function0 {
        private final AssetManager assetManager;
        private final Recoil respawnTimer;
        private final Function0 onPause;
        public DeathScreenFactory(AssetManager assetManager, Recoil respawnTimer, Function0 onPause) {
            super(0);
            this.assetManager = assetManager;
            this.respawnTimer = respawnTimer;
            this.onPause = onPause;
        }
        @Override public final DeathScreen invoke() {
            return new DeathScreen(assetManager, respawnTimer, onPause);
        }
    }
}
