package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import app.client.CountdownTimer;

import game.util.f_2;
import game.util.g_2;

import game.animation.Recoil;
import game.control.ScoreVisibilityController;
import game.entity.EntityRegistry;
import game.entity.ScreenToStageMapper;
import game.hud.DeathScreen;
import game.hud.GameHud;
import game.theme.Scoreboard;

import p.d_2;

import s1.a_2;
import s1.l_2;

import util2.e_2;
import util2.i_2;
import util2.j_2;

/**
 * In-game HUD overlay holding the main GameHud panel and the DeathScreen panel. At most one is
 * visible, and HiddenState shows neither.
 */
public final class HudScreen extends WidgetGroup {
    /**
     * Load assets through Companion.loadAssets before constructing, since the constructor fetches
     * both panels.
     */
    public static final HudCompanion Companion = new HudCompanion(null);
    private final d_2 assetManager;
    private final f_2 mainPanelLazy;
    private final f_2 respawnPanelLazy;
    private Actor currentActor;
    private State state;

    public HudScreen(d_2 assetManager,
                     CountdownTimer gameTimer,
                     Scoreboard playerScoreHolder,
                     boolean gameDebugClient,
                     Recoil respawnTimer,
                     EntityRegistry gameEntityHolder,
                     GameHud.InfoViewModel infoViewModel,
                     ScreenToStageMapper positionProjector,
                     ScoreVisibilityController uiVisibilityController,
                     l_2 onGrenadeDirection,
                     l_2 onGrenadeButtonClick,
                     l_2 moveJoystickListener,
                     l_2 shootJoystickListener,
                     a_2 onPause,
                     a_2 onRoll,
                     a_2 onDebugMenu) {
        i_2.f(assetManager, "assetManager");
        i_2.f(gameTimer, "gameTimer");
        i_2.f(playerScoreHolder, "playerScoreHolder");
        i_2.f(respawnTimer, "respawnTimer");
        i_2.f(gameEntityHolder, "gameEntityHolder");
        i_2.f(infoViewModel, "infoViewModel");
        i_2.f(positionProjector, "positionProjector");
        i_2.f(uiVisibilityController, "uiVisibilityController");
        i_2.f(onGrenadeDirection, "onGrenadeDirection");
        i_2.f(onGrenadeButtonClick, "onGrenadeButtonClick");
        i_2.f(moveJoystickListener, "moveJoystickListener");
        i_2.f(shootJoystickListener, "shootJoystickListener");
        i_2.f(onPause, "onPause");
        i_2.f(onRoll, "onRoll");
        i_2.f(onDebugMenu, "onDebugMenu");
        this.assetManager = assetManager;
        this.mainPanelLazy = g_2.a(new GameHudFactory(assetManager, gameTimer, gameEntityHolder, playerScoreHolder, gameDebugClient, infoViewModel, positionProjector, uiVisibilityController, onPause, onGrenadeDirection, onGrenadeButtonClick, moveJoystickListener, shootJoystickListener, onRoll, onDebugMenu));
        this.respawnPanelLazy = g_2.a(new DeathScreenFactory(assetManager, respawnTimer, onPause));
        // Starts as HiddenState with no panel visible, then moves to MenuState at the end of the
        // constructor.
        this.state = State.HiddenState.Instance;
        // With childrenOnly, the group never takes a touch itself. Taps on empty areas pass to
        // whatever is beneath, while the panels still receive theirs.
        setTouchable(Touchable.childrenOnly);
        setFillParent(true);
        Actor actor = getRespawnPanel();
        actor.setVisible(false);
        // The respawn panel is added first, so the main panel draws above it. Both stay hidden
        // until setState picks one.
        addActor(actor);
        Actor actor2 = getMainPanel();
        actor2.setVisible(false);
        addActor(actor2);
        setState(State.MenuState.Instance);
    }

    private final DeathScreen getRespawnPanel() {
        return (DeathScreen) this.respawnPanelLazy.getValue();
    }

    /**
     * Both sides may be null: no actor is current before the first switch, and HiddenState
     * switches to none.
     */
    private final void switchActor(Actor actor) {
        Actor actor2 = this.currentActor;
        if (actor2 != null) {
            actor2.setVisible(false);
        }
        this.currentActor = actor;
        if (actor != null) {
            actor.setVisible(true);
        }
    }

    public final GameHud getMainPanel() {
        return (GameHud) this.mainPanelLazy.getValue();
    }

    /**
     * MenuState shows the main panel. AliveState, DeadState and KilledState all show the respawn
     * panel, set respectively by showSuicide, the default title or the killer's name before it
     * becomes visible. HiddenState hides both, and any other subclass throws.
     */
    public final void setState(State value) {
        i_2.f(value, "value");
        if (i_2.a(this.state, value)) {
            return;
        }
        Actor actor = null;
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
            throw new f1.j_2();
        }
        switchActor(actor);
        this.state = value;
    }

    /**
     * Every state is a shared instance except KilledState, which is built per use and carries the
     * killer's name.
     */
    public static abstract class State {
        private State() {}
        public State(e_2 marker) { this(); }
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
            public KilledState(String str) { super(null); i_2.f(str, "killerName"); this.killerName = str; }
            public final String getKillerName() { return this.killerName; }
        }
        public static final class HiddenState extends State {
            public static final HiddenState Instance = new HiddenState();
            private HiddenState() { super(null); }
        }
    }

    /**
     * Loads and unloads the assets of both panels.
     */
    public static final class HudCompanion {
        private HudCompanion() {}
        public HudCompanion(e_2 marker) { this(); }
        public final void loadAssets(d_2 assetManager) {
            i_2.f(assetManager, "assetManager");
            DeathScreen.companion.loadAssets(assetManager);
            GameHud.companion.loadAssets(assetManager);
        }
        public final void unloadAssets(d_2 assetManager) {
            i_2.f(assetManager, "assetManager");
            DeathScreen.companion.unloadAssets(assetManager);
            GameHud.companion.unloadAssets(assetManager);
        }
    }

    /**
     * Holds the constructor arguments until the main panel is built, then passes them to GameHud
     * unchanged. debugMode is the gameDebugClient flag.
     */
    private static final class GameHudFactory extends j_2 implements a_2 {
        private final d_2 assetManager;
        private final CountdownTimer gameTimer;
        private final EntityRegistry gameEntityHolder;
        private final Scoreboard playerScoreHolder;
        private final boolean debugMode;
        private final GameHud.InfoViewModel infoViewModel;
        private final ScreenToStageMapper positionProjector;
        private final ScoreVisibilityController uiVisibilityController;
        private final a_2 onPause;
        private final l_2 onGrenadeDirection;
        private final l_2 onGrenadeButtonClick;
        private final l_2 moveJoystickListener;
        private final l_2 shootJoystickListener;
        private final a_2 onRoll;
        private final a_2 onDebugMenu;
        public GameHudFactory(d_2 assetManager, CountdownTimer gameTimer, EntityRegistry gameEntityHolder, Scoreboard playerScoreHolder, boolean debugMode, GameHud.InfoViewModel infoViewModel, ScreenToStageMapper positionProjector, ScoreVisibilityController uiVisibilityController, a_2 onPause, l_2 onGrenadeDirection, l_2 onGrenadeButtonClick, l_2 moveJoystickListener, l_2 shootJoystickListener, a_2 onRoll, a_2 onDebugMenu) {
            super(0);
            this.assetManager = assetManager;
            this.gameTimer = gameTimer;
            this.gameEntityHolder = gameEntityHolder;
            this.playerScoreHolder = playerScoreHolder;
            this.debugMode = debugMode;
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
            return new GameHud(assetManager, gameTimer, gameEntityHolder, playerScoreHolder, debugMode, infoViewModel, positionProjector, uiVisibilityController, onPause, onGrenadeDirection, onGrenadeButtonClick, moveJoystickListener, shootJoystickListener, onRoll, onDebugMenu);
        }
    }

    /**
     * Builds the respawn panel, which gets the same onPause callback as the main panel.
     */
    private static final class DeathScreenFactory extends j_2 implements a_2 {
        private final d_2 assetManager;
        private final Recoil respawnTimer;
        private final a_2 onPause;
        public DeathScreenFactory(d_2 assetManager, Recoil respawnTimer, a_2 onPause) {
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
