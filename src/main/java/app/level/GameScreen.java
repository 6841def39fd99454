/*
 * Abstract base screen that builds and wires the shared parts of a level: physics world, camera,
 * stage, viewport, effects, input state and a UI actor from game.screen.GameScreen. Several parts
 * are kotlin Lazy values, created on the first call to their getter. Eager fields that read other
 * fields must come after them in the constructor. The UI actor receives callbacks that write touch
 * input into the shared TouchState, open the main menu or pass a chosen session to the subclass.
 * Subclasses supply the simulation, the movement applier and the next-session handler. show()
 * positions the camera and adds the UI before the simulation is initialized, render() updates the
 * simulation each frame and then draws the stage, and dispose() releases the sound listener,
 * stage, batch and world.
 */
package app.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.assets.SharedAssets;
import app.client.ClientGame;
import app.client.CountdownTimer;
import app.client.LoggerAdapter;
import app.client.MessageRelay;
import app.debug.DebugLineAdder;
import app.game.screen.BaseScreen;
import app.gameloop.Simulation;
import app.grenade.GrenadeThrower;
import app.movement.MovementApplier;
import app.movement.PlayerMovement;
import app.shooting.ShootService;
import app.physics2.PixelUnits;
import app.physics2.GridCell;
import app.sound.PositionListener;
import app.sound.SoundAssets;
import com.esotericsoftware.minlog.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import game.animation.Recoil;
import game.control.CameraInputAdapter;
import game.control.ControlModeSwitcher;
import game.control.KeyboardMovementController;
import game.control.ScoreVisibilityController;
import game.control.TouchState;
import game.debug.DebugEntityFactory;
import game.debug.DebugEntityHolder;
import game.effects.EffectPoolFactory;
import game.effects.EffectSpawner;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.PlayerAnimationFactory;
import game.entity.PlayerList;
import game.entity.ScreenToStageMapper;
import game.entity.TiledGameMap;
import game.hud.GameHud.InfoViewModel;
import static game.screen.GameScreen.Companion;
import game.theme.Scoreboard;
import game.world.EventQueue;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.assets.AssetManager;

import ru.fenrelix.client.assets.player.skin.SkinAssets;
import ru.fenrelix.client.assets.ui.icon.WeaponAssets;
import ru.fenrelix.core.weapon.TakeWeaponChecker;

import com.badlogic.gdx.utils.ScreenUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class GameScreen extends BaseScreen {

    /**
     * Supplies the shape renderer, the config (mobile or desktop), debug prefs, and screen
     * switching through openMainMenu.
     */
    private final ClientGame game;
    private final AssetManager assetManager;
    private final MessageRelay messageRelay;
    /**
     * Lazy, but the constructor calls getWorld() for effectPoolFactory, so the world is in fact
     * created during construction.
     */
    private final Lazy world;
    private final SpriteBatch batch;
    private final Color backgroundColor;
    /**
     * Created during construction as well, because the entityHolder line calls getCamera().
     */
    private final Lazy camera;
    /**
     * Created on the first getStage() call, which show, render and resize all make; the controller
     * and screenToStageMapper lazies also reach it.
     */
    private final Lazy stage;
    private final Lazy screenToStageMapper;
    private final ShootService shootService;
    private final GrenadeThrower grenadeThrower;
    private final PlayerMovement playerMovement;
    private final PlayerList playerList;
    private final EffectPoolFactory effectPoolFactory;
    private final EffectSpawner effectSpawner;
    private final EntityRegistry entityHolder;
    private final InfoViewModel infoViewModel;
    private final TouchState touchState;
    private final Scoreboard scoreboard;
    private final Recoil recoil;
    private final PlayerAnimationFactory playerAnimationFactory;
    private final Lazy viewport;
    private final DebugEntityFactory debugEntityFactory;
    private final DebugEntityHolder debugEntityHolder;
    private final DebugLineAdder debugLineAdder;
    private final TakeWeaponChecker weaponChecker;
    private final Lazy positionListener;
    private final ScoreVisibilityController scoreVisibilityController;
    /**
     * Loaded on the first getLevelMap() call, which show() makes to centre the camera.
     */
    private final Lazy levelMap;
    private final CountdownTimer timer;
    private final EventQueue eventQueue;
    private final Lazy controller;
    /**
     * Built on first use; show() forces it when the actor is added to the stage, and building it
     * calls the abstract getRequestService().
     */
    private final Lazy gameUi;

    /**
     * Called from the game.screen.GameScreen factory; an override that reads subclass fields sees them unset if
     * that factory runs before the subclass constructor has finished.
     */
    public abstract MovementApplier getRequestService();

    /**
     * render() calls update on the result every frame and show() calls initialize once, so it must
     * be ready by the time show() runs.
     */
    abstract public Simulation getSimulation();

    /**
     * Called from the UI's last callback with the cell it receives, which is checked for null
     * first.
     */
    public abstract void onNextSessionPressed(GridCell session);

    /**
     * Field order matters here: each eager field that takes another field must come after that
     * field, or it receives null.
     */
    public GameScreen(ClientGame game, AssetManager assetManager) {
        super();
        Intrinsics.checkNotNullParameter(game, "game");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");

        this.game = game;
        this.assetManager = assetManager;
        this.messageRelay = new MessageRelay();
        // Must be assigned before effectPoolFactory and weaponChecker, which read it through
        // getWorld().
        this.world = LazyKt.lazy(WorldProvider.INSTANCE);
        this.batch = new SpriteBatch();
        // The color that render() clears the screen to each frame; alpha is forced to 1 at the
        // clear.
        this.backgroundColor = Color.valueOf("363636");
        this.camera = LazyKt.lazy(CameraProvider.INSTANCE);
        this.stage = LazyKt.lazy(StageProvider.INSTANCE);
        // Creating the mapper forces creation of both the stage and the camera if they do not
        // exist yet.
        this.screenToStageMapper = LazyKt.lazy(new Function0() {
            @Override
            public ScreenToStageMapper invoke() {
                return new ScreenToStageMapper(GameScreen.this.getStage(), GameScreen.this.getCamera());
            }
        });
        // Each service logs through a LoggerAdapter tagged with that service's own Kotlin class.
        this.shootService = new ShootService(new LoggerAdapter(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ShootService.class)));
        this.grenadeThrower = new GrenadeThrower(new LoggerAdapter(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(GrenadeThrower.class)));
        this.playerMovement = new PlayerMovement();
        this.playerList = new PlayerList();
        this.effectPoolFactory = new EffectPoolFactory(
                this.getWorld(),
                this.batch,
                game.getShapeRenderer(),
                assetManager
        );
        // Needs effectPoolFactory and playerList, both assigned just above.
        this.effectSpawner = new EffectSpawner(this.effectPoolFactory, this.playerList);
        // CameraFocus wraps the same camera the getters return; show() and the controller reach it
        // again through entityHolder.getCamera().
        this.entityHolder = new EntityRegistry(new CameraFocus(this.getCamera()));

        // Starts with a zero float, false and zero counts; the UI factory gets this same instance.
        this.infoViewModel = new InfoViewModel(0.0F, false, 0, 0, 0, 0, 63, null);
        this.touchState = new TouchState();
        this.scoreboard = new Scoreboard(new LoggerAdapter(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Scoreboard.class)));
        this.recoil = new Recoil();
        this.playerAnimationFactory = new PlayerAnimationFactory(assetManager);
        // Sized from the screen dimensions converted to world units.
        this.viewport = LazyKt.lazy(new Function0() {
            @Override
            public com.badlogic.gdx.utils.viewport.ExtendViewport invoke() {
                // Reads Gdx.graphics at first use, so the first getViewport() must come after
                // graphics is available; later sizes arrive through resize().
                return new com.badlogic.gdx.utils.viewport.ExtendViewport(
                        PixelUnits.pixelsToMeters(Gdx.graphics.getWidth()),
                        PixelUnits.pixelsToMeters(Gdx.graphics.getHeight()),
                        GameScreen.this.getCamera()
                );
            }
        });

        this.debugEntityFactory = new DebugEntityFactory();
        this.debugEntityHolder = new DebugEntityHolder();
        // debugEntityFactory and debugEntityHolder must be assigned first, or null is passed here.
        this.debugLineAdder = new DebugLineAdder(this.debugEntityFactory, this.debugEntityHolder, 0.0F, 0.0F, 0.0F, 0.0F, 60, null);
        this.weaponChecker = new TakeWeaponChecker(this.getWorld());
        // Created only when first requested; dispose() requests it, so a screen that never used
        // sound still builds one and then disposes it.
        this.positionListener = LazyKt.lazy(() -> new SoundAssets(assetManager, this.getCamera()));
        this.scoreVisibilityController = new ScoreVisibilityController();
        this.levelMap = LazyKt.lazy(DefaultLevelConfigProvider.INSTANCE);
        this.timer = new CountdownTimer();
        this.eventQueue = new EventQueue();

        // Both the keyboard controller and the camera input adapter read the CameraFocus held by
        // entityHolder, so keyboard input and camera input act on the same camera state.
        this.controller = LazyKt.lazy(new Function0() {
            @Override
            public ControlModeSwitcher invoke() {
                return new ControlModeSwitcher(
                        GameScreen.this.getStage(),
                        new KeyboardMovementController(
                                GameScreen.this.getEntityHolder(),
                                GameScreen.this.getCamera(),
                                GameScreen.this.getTouchState(),
                                GameScreen.this.getScoreVisibilityController()
                        ),
                        new CameraInputAdapter(GameScreen.this.getEntityHolder().getCamera())
                );
            }
        });

        // The game.screen.GameScreen receives the controller, the shared touch state and the player input from the
        // abstract getter, along with the callbacks below.
        this.gameUi = LazyKt.lazy(new Function0() {
            @Override
            public final game.screen.GameScreen invoke() {
                // Apart from the controller, the UI gets the shared objects themselves through the
                // getters, so state it changes is seen by this screen.
                return new game.screen.GameScreen(
                        GameScreen.controllerOf(GameScreen.this),
                        GameScreen.this.getInfoViewModel(),
                        GameScreen.this.getRecoil(),
                        GameScreen.this.getTimer(),
                        GameScreen.this.getEntityHolder(),
                        GameScreen.this.getAssetManager(),
                        GameScreen.this.getGame().getConfig().isMobile(),
                        GameScreen.this.getScoreboard(),
                        GameScreen.this.getGame().getDebugPrefs(),
                        GameScreen.this.getScreenToStageMapper(),
                        GameScreen.this.getScoreVisibilityController(),
                        GameScreen.this.getRequestService(),
                        GameScreen.this.getMessageRelay(),

                        new Function1() {
                            // Movement keeps only the last vector; a stick released to zero writes
                            // a zero vector.
                            public void invoke(Vector2 it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Each call overwrites the movement with the new value.
                                GameScreen.this.getTouchState().getMovement().set(it);
                            }

                            @Override
                            public Object invoke(Object o) {
                                this.invoke((Vector2) o);
                                return Unit.INSTANCE;
                            }
                        },

                        new Function1() {
                            // Stores the aim and shoots only on a strong push: (0.6, 0.6) has len
                            // about 0.849, so shootPressed is false; (0.7, 0.7) has len about
                            // 0.99, so it is true.
                            public void invoke(Vector2 it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                GameScreen.this.getTouchState().getAim().set(it);
                                // shootPressed is recomputed on every call: on only while it.len()
                                // exceeds 0.85, off otherwise.
                                GameScreen.this.getTouchState().setShootPressed(it.len() > 0.85F);
                            }

                            @Override
                            public Object invoke(Object o) {
                                this.invoke((Vector2) o);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function1() {
                            // For example (0.3, 0.3) has len about 0.42, so the old grenade aim
                            // stays while throwGrenadePressed still becomes true.
                            public void invoke(Vector2 it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Values with len() at 0.5 or less leave the previous second value
                                // in place.
                                if (it.len() > 0.5F) {
                                    GameScreen.this.getTouchState().getGrenadeAim().set(it);
                                }

                                // throwGrenadePressed is set even when the value is ignored; the next callback
                                // differs only in not setting it.
                                GameScreen.this.getTouchState().setThrowGrenadePressed(true);
                            }

                            @Override
                            public Object invoke(Object o) {
                                this.invoke((Vector2) o);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function1() {
                            // Updates the grenade aim only, with the same 0.5 threshold; it never
                            // changes throwGrenadePressed.
                            public void invoke(Vector2 it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                if (it.len() > 0.5F) {
                                    GameScreen.this.getTouchState().getGrenadeAim().set(it);
                                }
                            }

                            @Override
                            public Object invoke(Object o) {
                                this.invoke((Vector2) o);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function1() {
                            // Passes the state on to openMainMenu, which replaces this screen.
                            public void invoke(ConnectionState state) {
                                GameScreen.this.openMainMenu(state);
                            }

                            @Override
                            public Object invoke(Object o) {
                                this.invoke((ConnectionState) o);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0() {
                            @Override
                            public Object invoke() {
                                // Nothing in this class sets rollPressed back to false.
                                GameScreen.this.getTouchState().setRollPressed(true);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function1() {
                            public final void invoke(GridCell session) {
                                Intrinsics.checkNotNullParameter(session, "session");
                                GameScreen.this.onNextSessionPressed(session);
                            }

                            @Override
                            public Object invoke(Object o) {
                                this.invoke((GridCell) o);
                                return Unit.INSTANCE;
                            }
                        }
                );
            }
        });
    }

    /**
     * The first call builds the ControlModeSwitcher and, with it, the stage if that does not exist
     * yet.
     */
    private final ControlModeSwitcher getController() {
        return (ControlModeSwitcher) this.controller.getValue();
    }

    /**
     * Static route to the private getController, used by the game.screen.GameScreen factory.
     */
    public static final ControlModeSwitcher controllerOf(GameScreen screen) {
        // The UI factory calls this with the screen that is being built, so the controller is
        // created while the UI is being created.
        return screen.getController();
    }

    protected final DebugLineAdder getDebugLineAdder() {
        return this.debugLineAdder;
    }

    protected final DebugEntityHolder getDebugEntityHolder() {
        return this.debugEntityHolder;
    }

    protected final EffectSpawner getEffectSpawner() {
        return this.effectSpawner;
    }

    protected final PlayerList getPlayerList() {
        return this.playerList;
    }

    protected final EffectPoolFactory getEffectPoolFactory() {
        return this.effectPoolFactory;
    }

    protected final MessageRelay getMessageRelay() {
        return this.messageRelay;
    }

    protected final ClientGame getGame() {
        return this.game;
    }

    protected final com.badlogic.gdx.graphics.OrthographicCamera getCamera() {
        return (com.badlogic.gdx.graphics.OrthographicCamera) this.camera.getValue();
    }

    protected final EntityRegistry getEntityHolder() {
        return this.entityHolder;
    }

    protected final EventQueue getEventQueue() {
        return this.eventQueue;
    }

    protected final CountdownTimer getTimer() {
        return this.timer;
    }

    protected final game.screen.GameScreen getGameUi() {
        return (game.screen.GameScreen) this.gameUi.getValue();
    }

    @Override
    public void render(float delta) {
        // The viewport call comes first, before the clear and all stage drawing.
        this.getViewport().apply();
        Color background = this.backgroundColor;
        // Clear the screen with the background color.
        ScreenUtils.clear(background.r, background.g, background.b, 1.0F, true);
        this.getSimulation().update(delta);
        // The stage's debug outlines follow the showUI setting on every frame, so toggling it
        // takes effect on the next render.
        this.getStage().setDebugAll(this.game.getDebugPrefs().getSettings().getShowUI());
        this.getStage().act(delta);
        this.getStage().draw();
    }

    protected final com.badlogic.gdx.utils.viewport.ExtendViewport getViewport() {
        return (com.badlogic.gdx.utils.viewport.ExtendViewport) this.viewport.getValue();
    }

    protected final InfoViewModel getInfoViewModel() {
        return this.infoViewModel;
    }

    @Override
    public void loadAssets(AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        SkinAssets.INSTANCE.load(assetManager);
        SharedAssets.load(assetManager);
        WeaponAssets.INSTANCE.load(assetManager);
        Companion.loadAssets(assetManager);
        SoundAssets.loader.load(assetManager);
    }

    @Override
    public void dispose() {
        this.getPositionListener().dispose();
        this.getStage().dispose();
        this.batch.dispose();
        this.getWorld().dispose();
        Log.info(getClass() + " disposed.");
    }

    @Override
    public void resize(int width, int height) {
        // The game viewport is updated with centering off, so the camera keeps the position the
        // camera logic set, while the stage viewport is re-centred.
        this.getViewport().update(width, height, false);
        boolean centerCamera = true;
        this.getStage().getViewport().update(width, height, centerCamera);
    }

    protected final TouchState getTouchState() {
        return this.touchState;
    }

    @Override
    public void unloadAssets(AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        SkinAssets.INSTANCE.unload(assetManager);
        SharedAssets.unload(assetManager);
        WeaponAssets.INSTANCE.unload(assetManager);
        Companion.unloadAssets(assetManager);
        SoundAssets.loader.unload(assetManager);
    }

    protected final TiledGameMap getLevelMap() {
        return (TiledGameMap) this.levelMap.getValue();
    }

    protected final PlayerAnimationFactory getPlayerAnimationFactory() {
        return this.playerAnimationFactory;
    }

    @Override
    public void show() {
        // Start looking at the middle of the level.
        this.entityHolder.getCamera().getAimPosition().set(
                PixelUnits.pixelsToMeters(this.getLevelMap().getWidth()) / 2.0F,
                PixelUnits.pixelsToMeters(this.getLevelMap().getHeight()) / 2.0F
        );

        // The controller's mode comes from the same isMobile flag that the UI was given.
        this.getController().setDeviceType(this.game.getConfig().isMobile() ? ControlModeSwitcher.DeviceType.Mobile : ControlModeSwitcher.DeviceType.Desktop);
        // Adding the actor builds the UI on first use, which calls getRequestService(); that must
        // be ready before show() runs.
        this.getStage().addActor(GameScreen.this.getGameUi());
        // Initialized only after the game.screen.GameScreen actor is on the stage.
        this.getSimulation().initialize();
    }

    protected final PlayerMovement getPlayerMovement() {
        return this.playerMovement;
    }

    protected final void openMainMenu(ConnectionState state) {
        // Passes this screen along with the new app.game.screen.GameScreen when switching.
        game.switchScreen(new app.game.screen.GameScreen(this.game, this.assetManager, state), this);
    }

    protected final Scoreboard getScoreboard() {
        return this.scoreboard;
    }

    protected final ScreenToStageMapper getScreenToStageMapper() {
        return (ScreenToStageMapper) this.screenToStageMapper.getValue();
    }

    protected final AssetManager getAssetManager() {
        return this.assetManager;
    }

    protected final Recoil getRecoil() {
        return this.recoil;
    }

    protected final ShootService getShootService() {
        return this.shootService;
    }

    protected final SpriteBatch getBatch() {
        return this.batch;
    }

    protected final TakeWeaponChecker getWeaponChecker() {
        return this.weaponChecker;
    }

    protected final GrenadeThrower getGrenadeThrower() {
        return this.grenadeThrower;
    }

    protected final Stage getStage() {
        return (Stage) this.stage.getValue();
    }

    protected final PositionListener getPositionListener() {
        return (PositionListener) this.positionListener.getValue();
    }

    protected final ScoreVisibilityController getScoreVisibilityController() {
        return this.scoreVisibilityController;
    }

    protected final World getWorld() {
        return (World) this.world.getValue();
    }

}
