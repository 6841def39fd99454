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

/**
 * Base screen that builds the world, camera, stage, entity registry and UI. Subclasses supply the
 * player input, the simulation and the reaction to picking the next session.
 */
public abstract class GameScreen extends BaseScreen {

    private final ClientGame game;
    private final AssetManager assetManager;
    private final MessageRelay gameState;
    private final Lazy world;
    private final SpriteBatch batch;
    private final Color backgroundColor;
    private final Lazy camera;
    private final Lazy stage;
    private final Lazy renderer;
    private final ShootService hudService;
    private final GrenadeThrower notifier;
    private final PlayerMovement inputState;
    private final PlayerList settings;
    private final EffectPoolFactory renderSystem;
    private final EffectSpawner sceneRenderer;
    private final EntityRegistry entityHolder;
    private final InfoViewModel cameraSettings;
    private final TouchState actionState;
    private final Scoreboard hudState;
    private final Recoil cooldowns;
    private final PlayerAnimationFactory assetLoader;
    private final Lazy overlay;
    private final DebugEntityFactory unitRegistry;
    private final DebugEntityHolder spawnConfig;
    private final DebugLineAdder playerStats;
    private final TakeWeaponChecker weaponChecker;
    private final Lazy profile;
    private final ScoreVisibilityController localSettings;
    private final Lazy levelConfig;
    private final CountdownTimer timer;
    private final EventQueue eventHub;
    private final Lazy controller;
    private final Lazy gameLogic;

    /**
     * Called from the game.screen.GameScreen factory; an override that reads subclass fields sees them unset if
     * that factory runs before the subclass constructor has finished.
     */
    public abstract MovementApplier getPlayerInput();

    abstract public Simulation getUiLayer();

    public abstract void onNextSessionPressed(GridCell session);

    public GameScreen(ClientGame game, AssetManager assetManager) {
        super();
        Intrinsics.checkNotNullParameter(game, "game");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");

        this.game = game;
        this.assetManager = assetManager;
        this.gameState = new MessageRelay();
        // Must be assigned before renderSystem and weaponChecker, which read it through
        // getWorld().
        this.world = LazyKt.lazy(WorldProvider.INSTANCE);
        this.batch = new SpriteBatch();
        // Hex RRGGBB with equal channels: 0x36 = 54, 54 / 255 ≈ 0.21 for each of r, g and b, a
        // dark gray.
        this.backgroundColor = Color.valueOf("363636");
        this.camera = LazyKt.lazy(CameraProvider.INSTANCE);
        this.stage = LazyKt.lazy(StageProvider.INSTANCE);
        // The factory reads getStage() and getCamera(), so both fields must already be assigned
        // when it runs.
        this.renderer = LazyKt.lazy(new Function0() {
            @Override
            public ScreenToStageMapper invoke() {
                return new ScreenToStageMapper(GameScreen.this.getStage(), GameScreen.this.getCamera());
            }
        });
        this.hudService = new ShootService(new LoggerAdapter(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ShootService.class)));
        this.notifier = new GrenadeThrower(new LoggerAdapter(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(GrenadeThrower.class)));
        this.inputState = new PlayerMovement();
        this.settings = new PlayerList();
        // Needs world and batch assigned above; moving this line up would pass null for the batch.
        this.renderSystem = new EffectPoolFactory(
                this.getWorld(),
                this.batch,
                game.getShapeRenderer(),
                assetManager
        );
        // Needs renderSystem and settings, both assigned just above.
        this.sceneRenderer = new EffectSpawner(this.renderSystem, this.settings);
        // The camera field must be assigned before this line.
        this.entityHolder = new EntityRegistry(new CameraFocus(this.getCamera()));

        this.cameraSettings = new InfoViewModel(0.0F, false, 0, 0, 0, 0, 63, null);
        this.actionState = new TouchState();
        this.hudState = new Scoreboard(new LoggerAdapter(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Scoreboard.class)));
        this.cooldowns = new Recoil();
        this.assetLoader = new PlayerAnimationFactory(assetManager);
        // Sized from the screen dimensions converted to world units.
        this.overlay = LazyKt.lazy(new Function0() {
            @Override
            public com.badlogic.gdx.utils.viewport.ExtendViewport invoke() {
                return new com.badlogic.gdx.utils.viewport.ExtendViewport(
                        PixelUnits.pixelsToMeters(Gdx.graphics.getWidth()),
                        PixelUnits.pixelsToMeters(Gdx.graphics.getHeight()),
                        GameScreen.this.getCamera()
                );
            }
        });

        this.unitRegistry = new DebugEntityFactory();
        this.spawnConfig = new DebugEntityHolder();
        // unitRegistry and spawnConfig must be assigned first, or null is passed here.
        this.playerStats = new DebugLineAdder(this.unitRegistry, this.spawnConfig, 0.0F, 0.0F, 0.0F, 0.0F, 60, null);
        this.weaponChecker = new TakeWeaponChecker(this.getWorld());
        this.profile = LazyKt.lazy(() -> new SoundAssets(assetManager, this.getCamera()));
        this.localSettings = new ScoreVisibilityController();
        this.levelConfig = LazyKt.lazy(DefaultLevelConfigProvider.INSTANCE);
        this.timer = new CountdownTimer();
        this.eventHub = new EventQueue();

        // The keyboard controller and the camera adapter share the entity registry's camera focus
        // with the rest of the screen.
        this.controller = LazyKt.lazy(new Function0() {
            @Override
            public ControlModeSwitcher invoke() {
                return new ControlModeSwitcher(
                        GameScreen.this.getStage(),
                        new KeyboardMovementController(
                                GameScreen.this.getEntityHolder(),
                                GameScreen.this.getCamera(),
                                GameScreen.this.getActionState(),
                                GameScreen.this.getLocalSettings()
                        ),
                        new CameraInputAdapter(GameScreen.this.getEntityHolder().getCamera())
                );
            }
        });

        // The game.screen.GameScreen receives the controller, the shared touch state and the player input from the
        // abstract getter, along with the callbacks below.
        this.gameLogic = LazyKt.lazy(new Function0() {
            @Override
            public final game.screen.GameScreen invoke() {
                return new game.screen.GameScreen(
                        GameScreen.controllerOf(GameScreen.this),
                        GameScreen.this.getCameraSettings(),
                        GameScreen.this.getCooldowns(),
                        GameScreen.this.getTimer(),
                        GameScreen.this.getEntityHolder(),
                        GameScreen.this.getAssetManager(),
                        GameScreen.this.getGame().getConfig().isMobile(),
                        GameScreen.this.getHudState(),
                        GameScreen.this.getGame().getDebugPrefs(),
                        GameScreen.this.getRenderer(),
                        GameScreen.this.getLocalSettings(),
                        GameScreen.this.getPlayerInput(),
                        GameScreen.this.getGameState(),

                        new Function1() {
                            public void invoke(Vector2 it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Each call overwrites the touch start with the new value.
                                GameScreen.this.getActionState().getTouchStart().set(it);
                            }

                            @Override
                            public Object invoke(Object o) {
                                this.invoke((Vector2) o);
                                return Unit.INSTANCE;
                            }
                        },

                        new Function1() {
                            public void invoke(Vector2 it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                GameScreen.this.getActionState().getFirst().set(it);
                                // Boosting is recomputed on every call: on only while it.len()
                                // exceeds 0.85, off otherwise.
                                GameScreen.this.getActionState().setBoosting(it.len() > 0.85F);
                            }

                            @Override
                            public Object invoke(Object o) {
                                this.invoke((Vector2) o);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function1() {
                            public void invoke(Vector2 it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Values with len() at 0.5 or less leave the previous second value
                                // in place.
                                if (it.len() > 0.5F) {
                                    GameScreen.this.getActionState().getSecond().set(it);
                                }

                                // Active is set even when the value is ignored; the next callback
                                // differs only in not setting it.
                                GameScreen.this.getActionState().setActive(true);
                            }

                            @Override
                            public Object invoke(Object o) {
                                this.invoke((Vector2) o);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function1() {
                            public void invoke(Vector2 it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                if (it.len() > 0.5F) {
                                    GameScreen.this.getActionState().getSecond().set(it);
                                }
                            }

                            @Override
                            public Object invoke(Object o) {
                                this.invoke((Vector2) o);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function1() {
                            public void invoke(ConnectionState state) {
                                GameScreen.this.openSession(state);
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
                                // Nothing in this class sets locked back to false.
                                GameScreen.this.getActionState().setLocked(true);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function1() {
                            public final void invoke(GridCell p0) {
                                Intrinsics.checkNotNullParameter(p0, "p0");
                                GameScreen.this.onNextSessionPressed(p0);
                            }

                            @Override
                            public Object invoke(Object p1) {
                                this.invoke((GridCell) p1);
                                return Unit.INSTANCE;
                            }
                        }
                );
            }
        });
    }

    private final ControlModeSwitcher getController() {
        return (ControlModeSwitcher) this.controller.getValue();
    }

    /**
     * Static route to the private getController, used by the game.screen.GameScreen factory.
     */
    public static final ControlModeSwitcher controllerOf(GameScreen screen) {
        return screen.getController();
    }

    protected final DebugLineAdder getPlayerStats() {
        return this.playerStats;
    }

    protected final DebugEntityHolder getSpawnConfig() {
        return this.spawnConfig;
    }

    protected final EffectSpawner getSceneRenderer() {
        return this.sceneRenderer;
    }

    protected final PlayerList getSettings() {
        return this.settings;
    }

    protected final EffectPoolFactory getRenderSystem() {
        return this.renderSystem;
    }

    protected final MessageRelay getGameState() {
        return this.gameState;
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

    protected final EventQueue getEventHub() {
        return this.eventHub;
    }

    protected final CountdownTimer getTimer() {
        return this.timer;
    }

    protected final game.screen.GameScreen getGameLogic() {
        return (game.screen.GameScreen) this.gameLogic.getValue();
    }

    @Override
    public void render(float delta) {
        // The overlay call comes first, before the clear and all stage drawing.
        this.getOverlay().apply();
        Color background = this.backgroundColor;
        // Clear the screen with the background color.
        ScreenUtils.clear(background.r, background.g, background.b, 1.0F, true);
        // The UI layer updates before the stage acts, so the stage draws this frame's state.
        this.getUiLayer().update(delta);
        // Read on every frame, so toggling the debug setting takes effect without reopening the
        // screen.
        this.getStage().setDebugAll(this.game.getDebugPrefs().getSettings().getShowUI());
        // act must precede draw, or actors are drawn with last frame's state.
        this.getStage().act(delta);
        this.getStage().draw();
    }

    protected final com.badlogic.gdx.utils.viewport.ExtendViewport getOverlay() {
        return (com.badlogic.gdx.utils.viewport.ExtendViewport) this.overlay.getValue();
    }

    protected final InfoViewModel getCameraSettings() {
        return this.cameraSettings;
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
        this.getProfile().dispose();
        this.getStage().dispose();
        this.batch.dispose();
        this.getWorld().dispose();
        Log.info(getClass() + " disposed.");
    }

    @Override
    public void resize(int width, int height) {
        // Both get the new size; only the stage viewport call passes true.
        this.getOverlay().update(width, height, false);
        boolean centerCamera = true;
        this.getStage().getViewport().update(width, height, centerCamera);
    }

    protected final TouchState getActionState() {
        return this.actionState;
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

    protected final TiledGameMap getLevelConfig() {
        return (TiledGameMap) this.levelConfig.getValue();
    }

    protected final PlayerAnimationFactory getAssetLoader() {
        return this.assetLoader;
    }

    @Override
    public void show() {
        // Start looking at the middle of the level.
        this.entityHolder.getCamera().getAimPosition().set(
                PixelUnits.pixelsToMeters(this.getLevelConfig().getWidth()) / 2.0F,
                PixelUnits.pixelsToMeters(this.getLevelConfig().getHeight()) / 2.0F
        );

        // The device type is set before the UI is added, so the UI starts with the right control
        // mode.
        this.getController().setDeviceType(this.game.getConfig().isMobile() ? ControlModeSwitcher.DeviceType.Mobile : ControlModeSwitcher.DeviceType.Desktop);
        this.getStage().addActor(GameScreen.this.getGameLogic());
        // Initialized only after the game.screen.GameScreen actor is on the stage.
        this.getUiLayer().initialize();
    }

    protected final PlayerMovement getInputState() {
        return this.inputState;
    }

    protected final void openSession(ConnectionState state) {
        // Passes this screen along with the new app.game.screen.GameScreen when switching.
        game.switchScreen(new app.game.screen.GameScreen(this.game, this.assetManager, state), this);
    }

    protected final Scoreboard getHudState() {
        return this.hudState;
    }

    protected final ScreenToStageMapper getRenderer() {
        return (ScreenToStageMapper) this.renderer.getValue();
    }

    protected final AssetManager getAssetManager() {
        return this.assetManager;
    }

    protected final Recoil getCooldowns() {
        return this.cooldowns;
    }

    protected final ShootService getHudService() {
        return this.hudService;
    }

    protected final SpriteBatch getBatch() {
        return this.batch;
    }

    protected final TakeWeaponChecker getWeaponChecker() {
        return this.weaponChecker;
    }

    protected final GrenadeThrower getNotifier() {
        return this.notifier;
    }

    protected final Stage getStage() {
        return (Stage) this.stage.getValue();
    }

    protected final PositionListener getProfile() {
        return (PositionListener) this.profile.getValue();
    }

    protected final ScoreVisibilityController getLocalSettings() {
        return this.localSettings;
    }

    protected final World getWorld() {
        return (World) this.world.getValue();
    }

}
