/*
 * A scene2d group that holds one full-size screen for each match phase and shows one at a time by
 * switching visibility. Each screen comes from a local initializer that captures constructor
 * arguments through a lazy holder. The constructor reads every holder, so all five screens are
 * built at once, and it adds all but the loading widget as hidden children. setState maps a
 * ScreenState to its screen, hides the previous one and shows the new one. The error overlay is
 * added last and never hidden. AssetLoader loads or unloads the assets of all five screen classes
 * in one call.
 */
package game.screen;

import app.client.CountdownTimer;
import app.client.MessageRelay;
import app.coroutine.ResourceRetainer;
import app.menu.ErrorOverlay;
import app.menu.GameMenuGroup;
import app.menu.GameResultsTable;
import app.menu.GameScreenContainer;
import app.movement.MovementApplier;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import game.animation.Recoil;
import game.control.ControlModeSwitcher;
import game.control.ScoreVisibilityController;
import game.entity.EntityRegistry;
import game.entity.ScreenToStageMapper;
import game.hud.GameHud;
import game.theme.Scoreboard;
import game.util.Lazy;
import game.util.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import ru.fenrelix.client.DebugPrefs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

/**
 * UI for the game screen.
 * Wraps play screen, observe screen, etc.
 */
public final class GameScreen extends WidgetGroup {

    /**
     * The shared asset loader, created through the constructor that takes a
     * DefaultConstructorMarker, passed null here.
     */
    public static final GameScreen.AssetLoader Companion = new GameScreen.AssetLoader(null);

    /**
     * Match phases. setState maps Loading to the blank widget, ChooseTeam to the menu group, Play
     * to the HUD, MatchResults to the results table, and Observe to the screen container.
     */
    public enum ScreenState {
        Loading,
        ChooseTeam,
        Play,
        MatchResults,
        Observe
    }

    public final GameScreen.ScreenState getState() {
        return this.state;
    }

    /**
     * Setting the current state again returns early, so visibility is left alone. For example,
     * going from Play to Observe hides the HUD, shows the container, and only then stores Observe.
     */
    public final void setState(GameScreen.ScreenState value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (this.state == value) {
            return;
        }
        Actor screen;
        switch (value) {
            case Loading:
                screen = this.getLoadingWidget();
                break;
            case ChooseTeam:
                screen = this.getChooseTeamScreen();
                break;
            case Play:
                screen = this.getPlayScreen();
                break;
            case MatchResults:
                screen = this.getMatchResultsScreen();
                break;
            case Observe:
                screen = this.getObserveScreen();
                break;
            default:
                // Reached only by a constant that has no case above.
                throw new NoWhenBranchMatchedException();
        }
        // switchTo runs before the state is stored, so state and activeScreen change together at
        // the end.
        this.switchTo(screen);
        this.state = value;
    }

    /**
     * Matches the ResourceRetainer.retain call made on the continue button when the results table
     * is built.
     */
    public final void releaseMatchResults() {
        ResourceRetainer.release(this.getMatchResultsScreen().getContinueButton());
    }

    /**
     * Stores the services and callbacks, then creates every screen through its lazy holder and
     * adds each as a hidden child. The loading widget becomes the active screen.
     */
    public GameScreen(ControlModeSwitcher inputService, GameHud.InfoViewModel infoViewModel, Recoil respawnTimer, CountdownTimer gameTimer,
                      EntityRegistry gameEntityHolder, AssetManager assetManager, boolean isMobile, Scoreboard playerScoreHolder,
                      DebugPrefs debugPrefs, ScreenToStageMapper positionProjector, ScoreVisibilityController uiVisibilityController,
                      MovementApplier gameLongTimeRequestService, MessageRelay errorHandler, Function1 moveJoystickListener,
                      Function1 shootJoystickListener, Function1 onGrenadeButtonClick, Function1 onGrenadeDirection,
                      Function1 onMainMenuButtonClick, Function0 onRoll, Function1 onNextSessionPressed) {
        // Every argument except isMobile must be non-null; each check throws and names the
        // failing parameter.
        super();

        Intrinsics.checkNotNullParameter(inputService, "inputService");
        Intrinsics.checkNotNullParameter(infoViewModel, "infoViewModel");
        Intrinsics.checkNotNullParameter(respawnTimer, "respawnTimer");
        Intrinsics.checkNotNullParameter(gameTimer, "gameTimer");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(playerScoreHolder, "playerScoreHolder");
        Intrinsics.checkNotNullParameter(debugPrefs, "debugPrefs");
        Intrinsics.checkNotNullParameter(positionProjector, "positionProjector");
        Intrinsics.checkNotNullParameter(uiVisibilityController, "uiVisibilityController");
        Intrinsics.checkNotNullParameter(gameLongTimeRequestService, "gameLongTimeRequestService");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        Intrinsics.checkNotNullParameter(moveJoystickListener, "moveJoystickListener");
        Intrinsics.checkNotNullParameter(shootJoystickListener, "shootJoystickListener");
        Intrinsics.checkNotNullParameter(onGrenadeButtonClick, "onGrenadeButtonClick");
        Intrinsics.checkNotNullParameter(onGrenadeDirection, "onGrenadeDirection");
        Intrinsics.checkNotNullParameter(onMainMenuButtonClick, "onMainMenuButtonClick");
        Intrinsics.checkNotNullParameter(onRoll, "onRoll");
        Intrinsics.checkNotNullParameter(onNextSessionPressed, "onNextSessionPressed");

        this.inputService = inputService;
        this.infoViewModel = infoViewModel;
        this.respawnTimer = respawnTimer;
        this.gameTimer = gameTimer;
        this.gameEntityHolder = gameEntityHolder;
        this.assetManager = assetManager;
        this.isMobile = isMobile;
        this.playerScoreHolder = playerScoreHolder;
        this.debugPrefs = debugPrefs;
        this.positionProjector = positionProjector;
        this.uiVisibilityController = uiVisibilityController;
        this.gameLongTimeRequestService = gameLongTimeRequestService;
        this.errorHandler = errorHandler;
        this.moveJoystickListener = moveJoystickListener;
        this.shootJoystickListener = shootJoystickListener;
        this.onGrenadeButtonClick = onGrenadeButtonClick;
        this.onGrenadeDirection = onGrenadeDirection;
        this.onMainMenuButtonClick = onMainMenuButtonClick;
        this.onRoll = onRoll;
        this.onNextSessionPressed = onNextSessionPressed;

        // These local initializers read the captured constructor parameters, not the fields, so
        // they do not depend on the field assignments above.
        final class ErrorOverlayInitializer extends Lambda implements Function0 {
            ErrorOverlayInitializer() {
                super(0);
            }

            @Override
            public final ErrorOverlay invoke() {
                return new ErrorOverlay(assetManager, errorHandler);
            }
        }
        this.errorOverlay = LazyKt.lazy(new ErrorOverlayInitializer());

        final class GameHudInitializer extends Lambda implements Function0 {
            GameHudInitializer() {
                super(0);
            }

            @Override
            public final app.menu.GameHud invoke() {
                // The joystick, grenade and roll callbacks go only to the HUD, and the menu
                // callback goes to three of the screens.
                return new app.menu.GameHud(assetManager, gameTimer, playerScoreHolder, isMobile, respawnTimer, gameEntityHolder,
                        infoViewModel, debugPrefs, uiVisibilityController, positionProjector, errorHandler, gameLongTimeRequestService,
                        onGrenadeDirection, onGrenadeButtonClick, moveJoystickListener, shootJoystickListener, onMainMenuButtonClick, onRoll);
            }
        }
        this.gameHud = LazyKt.lazy(new GameHudInitializer());

        final class GameMenuGroupInitializer extends Lambda implements Function0 {
            GameMenuGroupInitializer() {
                super(0);
            }

            @Override
            public final GameMenuGroup invoke() {
                // The team-choice menu receives this group itself as its first argument.
                return new GameMenuGroup(GameScreen.this, inputService, assetManager, gameEntityHolder, gameLongTimeRequestService,
                        onMainMenuButtonClick);
            }
        }
        this.gameMenuGroup = LazyKt.lazy(new GameMenuGroupInitializer());

        final class GameResultsTableInitializer extends Lambda implements Function0 {
            GameResultsTableInitializer() {
                super(0);
            }

            @Override
            public final GameResultsTable invoke() {
                GameResultsTable resultsTable = new GameResultsTable(assetManager, playerScoreHolder, gameTimer, gameEntityHolder,
                        gameLongTimeRequestService, onMainMenuButtonClick, onNextSessionPressed);
                // The continue button is retained as soon as the table is built, and
                // releaseMatchResults later releases it.
                ResourceRetainer.retain(resultsTable.getContinueButton());
                return resultsTable;
            }
        }
        this.gameResultsTable = LazyKt.lazy(new GameResultsTableInitializer());

        // The loading view is a blank fill-parent widget, and the constructor does not add it as a
        // child.
        this.loadingWidget = LazyKt.lazy(FillParentWidgetFactory.INSTANCE);

        final class GameScreenContainerInitializer extends Lambda implements Function0 {
            GameScreenContainerInitializer() {
                super(0);
            }

            @Override
            public final GameScreenContainer invoke() {
                return new GameScreenContainer(assetManager, gameTimer, playerScoreHolder);
            }
        }
        this.gameScreenContainer = LazyKt.lazy(new GameScreenContainerInitializer());

        // Starting in Loading makes a later setState(Loading) a no-op, and the first real switch
        // hides the loading widget.
        this.activeScreen = this.getLoadingWidget();
        this.state = ScreenState.Loading;

        // Touches are handed only to children, so the empty area of this group takes no input of
        // its own.
        this.setTouchable(Touchable.childrenOnly);
        // Makes this group size itself to its parent, as each child screen does.
        this.setFillParent(true);

        // Reading each getter here builds its screen, so every screen exists once construction
        // ends, not only after the first switch.
        Actor playScreen = this.getPlayScreen();
        // Screens start hidden, and switching later only toggles visibility without adding or
        // removing actors.
        playScreen.setVisible(false);
        this.addActor(playScreen);

        Actor observe = this.getObserveScreen();
        observe.setVisible(false);
        this.addActor(observe);

        Actor teamChoice = this.getChooseTeamScreen();
        teamChoice.setVisible(false);
        this.addActor(teamChoice);

        Actor results = this.getMatchResultsScreen();
        results.setVisible(false);
        this.addActor(results);

        // The overlay is added after the screens so it draws above them, and switchTo never hides
        // it.
        Actor overlay = this.getErrorOverlay();
        this.addActor(overlay);

        // Makes the initial active screen, the loading widget, visible.
        this.activeScreen.setVisible(true);
    }

    /**
     * The private getters read the lazy holders and cast the result. Their names follow each
     * screen's role, for example the team-choice screen is a GameMenuGroup.
     */
    private final GameMenuGroup getChooseTeamScreen() {
        return (GameMenuGroup) this.gameMenuGroup.getValue();
    }

    private final ErrorOverlay getErrorOverlay() {
        return (ErrorOverlay) this.errorOverlay.getValue();
    }

    private final GameResultsTable getMatchResultsScreen() {
        return (GameResultsTable) this.gameResultsTable.getValue();
    }

    private final Widget getLoadingWidget() {
        return (Widget) this.loadingWidget.getValue();
    }

    /**
     * The Observe state shows this container.
     */
    private final GameScreenContainer getObserveScreen() {
        return (GameScreenContainer) this.gameScreenContainer.getValue();
    }

    /**
     * The only public screen getter, and it exposes the HUD.
     */
    public final app.menu.GameHud getPlayScreen() {
        return (app.menu.GameHud) this.gameHud.getValue();
    }

    /**
     * Hides the outgoing screen before showing the new one. If screen is already active, it ends
     * up visible.
     */
    private final void switchTo(Actor screen) {
        this.activeScreen.setVisible(false);
        this.activeScreen = screen;
        screen.setVisible(true);
    }

    /**
     * Constructor arguments kept as fields, while the lazy initializers use the captured
     * parameters instead.
     */
    private final ControlModeSwitcher inputService;
    private final GameHud.InfoViewModel infoViewModel;
    private final Recoil respawnTimer;
    private final CountdownTimer gameTimer;
    private final EntityRegistry gameEntityHolder;
    private final AssetManager assetManager;
    private final boolean isMobile;
    private final Scoreboard playerScoreHolder;
    private final DebugPrefs debugPrefs;
    private final ScreenToStageMapper positionProjector;
    private final ScoreVisibilityController uiVisibilityController;
    private final MovementApplier gameLongTimeRequestService;
    private final MessageRelay errorHandler;
    private final Function1 moveJoystickListener;
    private final Function1 shootJoystickListener;
    private final Function1 onGrenadeButtonClick;
    private final Function1 onGrenadeDirection;
    private final Function1 onMainMenuButtonClick;
    private final Function0 onRoll;
    private final Function1 onNextSessionPressed;
    /**
     * Lazy holders, one per screen, each filled by its initializer from the constructor.
     */
    private final Lazy errorOverlay;
    private final Lazy gameHud;
    private final Lazy gameMenuGroup;
    private final Lazy gameResultsTable;
    private final Lazy loadingWidget;
    private final Lazy gameScreenContainer;
    /**
     * The screen currently visible. It starts as the loading widget.
     */
    private Actor activeScreen;
    /**
     * Matches activeScreen after construction and after each setState.
     */
    private GameScreen.ScreenState state;

    /**
     * Loads or unloads, in one call, the assets of all five screen classes, in the same order both
     * ways.
     */
    public static final class AssetLoader {
        /**
         * assetManager must be non-null, and each screen class then registers its own assets with
         * it.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            app.menu.GameHud.companion.loadAssets(assetManager);
            GameMenuGroup.Companion.loadAssets(assetManager);
            GameResultsTable.ResultAssets.preloadAssets(assetManager);
            ErrorOverlay.Companion.loadAssets(assetManager);
            GameScreenContainer.loadAssets(assetManager);
        }

        /**
         * Unloads the same five groups that loadAssets registers.
         */
        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            app.menu.GameHud.companion.unloadAssets(assetManager);
            GameMenuGroup.Companion.unloadAssets(assetManager);
            GameResultsTable.ResultAssets.unloadAssets(assetManager);
            ErrorOverlay.Companion.unloadAssets(assetManager);
            GameScreenContainer.unloadAssets(assetManager);
        }

        private AssetLoader() {
        }

        /**
         * A public constructor whose marker argument is ignored. Companion is created through it
         * with null.
         */
        public AssetLoader(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
