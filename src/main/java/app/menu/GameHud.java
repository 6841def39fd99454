/*
 * Builds the in-game overlay as a full-screen scene2d group. The group stacks a name-tag layer, an
 * effect layer and three panels (play HUD, pause menu, debug menu), and only one panel is visible
 * at a time. Each piece is held in a Kotlin Lazy, but the constructor reads all of them, so
 * everything is built during construction. Panels change only through setState, which the small
 * callback classes in this package reach via navigateTo. The nested Companion loads and unloads
 * the assets of every widget type the overlay creates.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import game.ui.DebugMenu;
import game.ui.HitIndicator;
import game.ui.PlayerLabel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import game.hud.GameHud.InfoViewModel;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.assets.AssetManager;

import app.client.CountdownTimer;
import app.client.MessageRelay;

import game.theme.Scoreboard;

import game.animation.Recoil;

import game.entity.EntityRegistry;
import game.entity.ScreenToStageMapper;

import game.control.ScoreVisibilityController;

import app.movement.MovementApplier;

import app.hud.HudScreen;
import app.hud.MenuScreen;

import ru.fenrelix.client.DebugPrefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GameHud extends WidgetGroup {
    /**
     * Each constant maps to one panel in setState; a constant added here without a case there
     * makes setState throw.
     */
    public enum ScreenState {
        Play, Pause, DebugMenu
    }
    /**
     * Kept as fields because the lazy panel builders, spawnWorldEffect and addNameTag all read
     * them after the constructor returns.
     */
    private final AssetManager assets;
    private final EntityRegistry gameEntities;
    private final ScreenToStageMapper positionProjector;
    private final MessageRelay errorHandler;
    private final MovementApplier longTimeRequests;
    /**
     * Full-parent group for PlayerLabel actors; it is added first, so it draws beneath every other
     * child.
     */
    private final Lazy nameTagLayer = LazyKt.lazy(new Function0<>() {
        public WidgetGroup invoke() {
            WidgetGroup layer =  new WidgetGroup();
            layer.setFillParent(true);
            return layer;
        }
    });
    /**
     * Full-parent group for HitIndicator actors; it draws above the name tags but below all three
     * panels.
     */
    private final Lazy effectLayer = LazyKt.lazy(new Function0<>() {
        public WidgetGroup invoke() {
            WidgetGroup layer =  new WidgetGroup();
            layer.setFillParent(true);
            return layer;
        }
    });
    private final Lazy playPanel;
    private final Lazy pausePanel;
    private final Lazy debugPanel;
    /**
     * The panel currently shown. showPanel calls setVisible on it, so it must be non-null before
     * the first switch.
     */
    private Actor activePanel;
    public GameHud(AssetManager assetManager,
                   CountdownTimer gameTimer,
                   Scoreboard playerScoreHolder,
                   boolean canRespawn,
                   Recoil respawnTimer,
                   EntityRegistry gameEntityHolder,
                   InfoViewModel infoViewModel,
                   DebugPrefs debugPrefs,
                   ScoreVisibilityController uiVisibilityController,
                   ScreenToStageMapper positionProjector,
                   MessageRelay errorHandler,
                   MovementApplier gameLongTimeRequestService,
                   Function1 onGrenadeDirection,
                   Function1 onGrenadeButtonClick,
                   Function1 moveJoystickListener,
                   Function1 shootJoystickListener,
                   Function1 onMainMenuButtonClick,
                   Function0 onRoll)
    {
        super();
        // Each reference argument is checked up front, so a null fails at once with the
        // parameter's name; canRespawn is a primitive and is not checked.
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(gameTimer, "gameTimer");
        Intrinsics.checkNotNullParameter(playerScoreHolder, "playerScoreHolder");
        Intrinsics.checkNotNullParameter(respawnTimer, "respawnTimer");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(infoViewModel, "infoViewModel");
        Intrinsics.checkNotNullParameter(debugPrefs, "debugPrefs");
        Intrinsics.checkNotNullParameter(
                uiVisibilityController, "uiVisibilityController");
        Intrinsics.checkNotNullParameter(positionProjector, "positionProjector");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        Intrinsics.checkNotNullParameter(gameLongTimeRequestService, "gameLongTimeRequestService");
        Intrinsics.checkNotNullParameter(onGrenadeDirection, "onGrenadeDirection");
        Intrinsics.checkNotNullParameter(onGrenadeButtonClick, "onGrenadeButtonClick");
        Intrinsics.checkNotNullParameter(moveJoystickListener, "moveJoystickListener");
        Intrinsics.checkNotNullParameter(shootJoystickListener, "shootJoystickListener");
        Intrinsics.checkNotNullParameter(onMainMenuButtonClick, "onMainMenuButtonClick");
        Intrinsics.checkNotNullParameter(onRoll, "onRoll");
        this.assets = assetManager;
        this.gameEntities = gameEntityHolder;
        this.positionProjector = positionProjector;
        this.errorHandler = errorHandler;
        this.longTimeRequests = gameLongTimeRequestService;
        // The play HUD receives PauseCallback and DebugMenuCallback so its controls can open the
        // pause or debug panel; the other listeners pass through unchanged.
        this.playPanel = LazyKt.lazy(new Function0<>() {
            public HudScreen invoke() {
                return new HudScreen(
                        assets,
                        gameTimer,
                        playerScoreHolder,
                        canRespawn,
                        respawnTimer,
                        gameEntities,
                        infoViewModel,
                        positionProjector,
                        uiVisibilityController,
                        onGrenadeDirection,
                        onGrenadeButtonClick,
                        moveJoystickListener,
                        shootJoystickListener,
                        new PauseCallback(GameHud.this),
                        onRoll,
                        new DebugMenuCallback(GameHud.this)
                );
            }
        });
        // The pause menu's MoveCallback returns to the play panel, and onMainMenuButtonClick is
        // passed on untouched.
        this.pausePanel = LazyKt.lazy(new Function0<>() {
            public MenuScreen invoke() {
                return new MenuScreen(assets,
                        gameEntities,
                        errorHandler,
                        longTimeRequests,
                        onMainMenuButtonClick,
                        new MoveCallback(GameHud.this)
                        );
            }
        });
        // The debug menu receives DebugCallback, which also returns to the play panel.
        this.debugPanel = LazyKt.lazy(new Function0<>() {
            public DebugMenu invoke() {
                return new DebugMenu(
                        assets,
                        debugPrefs,
                        new DebugCallback(GameHud.this)
                );
            }
        });
        // This must come before setState below, because showPanel hides the current panel first.
        // Reading it here also builds the play panel.
        this.activePanel = getPlayPanel();
        // Only the child widgets can be hit by touches, so the group itself never becomes a touch
        // target.
        setTouchable(Touchable.childrenOnly);
        setFillParent(true);
        // Add order sets draw order: later children draw on top and are hit-tested first, so
        // panels sit over effects and effects sit over name tags.
        addActor(getNameTagLayer());
        addActor(getEffectLayer());
        HudScreen playScreen = getPlayPanel();
        // Every panel starts hidden, and setState below makes only the play panel visible.
        playScreen.setVisible(false);
        addActor(playScreen);

        MenuScreen pauseScreen = getPausePanel();
        pauseScreen.setVisible(false);
        addActor(pauseScreen);

        DebugMenu debugScreen = getDebugPanel();
        debugScreen.setVisible(false);
        addActor(debugScreen);

        // This is a Play to Play switch: showPanel hides the play panel and shows it again,
        // leaving it the only visible panel.
        setState(ScreenState.Play);
    }

    /**
     * Looks up the lazily held panel for the state and shows it; a null state fails in the switch
     * before any panel changes.
     */
    private void setState(ScreenState aState)
    {
        Actor panel = null;
        switch (aState) {
            case Play: {
                panel = getPlayPanel();
                break;
            }
            case Pause: {
                panel = getPausePanel();
                break;
            }
            case DebugMenu: {
                panel = getDebugPanel();
                break;
            }
            // Reached only for a constant that has no case above.
            default:
                throw new NoWhenBranchMatchedException();
        }
        showPanel(panel);
    }

    /**
     * Hides the old panel before showing the new one, so at most one panel is visible. If panel is
     * already active, the false-then-true pair leaves it shown.
     */
    private void showPanel(Actor panel) {
        activePanel.setVisible(false);
        activePanel = panel;
        panel.setVisible(true);
    }
    // Lets the callback classes switch the visible panel.
    public static void navigateTo(GameHud gameHud, ScreenState screen) {
        // Static because setState is private and the callbacks hold only a GameHud reference.
        gameHud.setState(screen);
    }
    public void spawnWorldEffect(@org.jetbrains.annotations.NotNull Vector2 worldPosition) {
        Intrinsics.checkNotNullParameter(worldPosition, "worldPosition");
        // Each call adds a fresh HitIndicator to the effect layer and hands it the world position
        // and the screen-to-stage mapper; a null position fails before anything is added.
        getEffectLayer().addActor(new HitIndicator(assets , worldPosition, positionProjector));
    }

    public PlayerLabel addNameTag(String nickName) {
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        // Calling this twice with the same nickname adds two labels; the label is returned so the
        // caller keeps a handle to it.
        PlayerLabel nameTag = new PlayerLabel(assets, nickName, positionProjector);
        getNameTagLayer().addActor(nameTag);
        return nameTag;
    }

    public final HudScreen getPlayPanel() {
        // This is the only public panel getter. The first read builds the HudScreen, and later
        // reads return that same instance.
        return (HudScreen) playPanel.getValue();
    }

    private MenuScreen getPausePanel() {
        return (MenuScreen) pausePanel.getValue();
    }

    private WidgetGroup getEffectLayer() {
        return (WidgetGroup) effectLayer.getValue();
    }

    private WidgetGroup getNameTagLayer() {
        return (WidgetGroup) nameTagLayer.getValue();
    }

    private DebugMenu getDebugPanel() {
        return (DebugMenu) debugPanel.getValue();
    }

    /**
     * Handles asset bookkeeping for the overlay's widget types and needs no GameHud instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this public constructor exists only so the companion
         * field below can create the instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        /**
         * Covers all five widget types GameHud creates: the three panels and the per-call
         * HitIndicator and PlayerLabel actors. One call therefore prepares the manager for the
         * whole overlay.
         */
        public void loadAssets(@org.jetbrains.annotations.NotNull AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            HudScreen.Companion.loadAssets(assetManager);
            MenuScreen.Companion.loadAssets(assetManager);
            HitIndicator.Companion.loadAssets(assetManager);
            DebugMenu.assets.loadAssets(assetManager);
            PlayerLabel.companion.loadAssets(assetManager);
        }
        /**
         * Releases the same five groups that loadAssets registers, in the same order.
         */
        public void unloadAssets(@org.jetbrains.annotations.NotNull AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            HudScreen.Companion.unloadAssets(assetManager);
            MenuScreen.Companion.unloadAssets(assetManager);
            HitIndicator.Companion.unloadAssets(assetManager);
            DebugMenu.assets.unloadAssets(assetManager);
            PlayerLabel.companion.unloadAssets(assetManager);
        }
    }
    /**
     * Single shared instance through which callers reach loadAssets and unloadAssets.
     */
    public static final Companion companion = new Companion(null);
}
