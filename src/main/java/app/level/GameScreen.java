package app.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.n_2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.assets.SharedAssets;
import app.client.ClientGame;
import app.client.CountdownTimer;
import app.client.LoggerAdapter;
import app.client.MessageRelay;
import app.debug.DebugLineAdder;
import app.game.screen.BaseScreen;
import app.game.screen.ConnectionScreen;
import app.gameloop.Simulation;
import app.grenade.GrenadeThrower;
import app.movement.MovementApplier;
import app.movement.PlayerMovement;
import app.movement.WeaponShooter;
import app.physics2.PixelUnits;
import app.physics2.SessionInfo;
import app.sound.EmptyPositionListener;
import app.sound.SoundAssets;
import app.util.Log;

import game.util.f_2;
import game.util.g_2;
import game.util.r_2;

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
import game.info.InfoView.InfoViewModel;
import game.screen.GameUi;
import game.theme.Scoreboard;
import game.world.EventQueue;

import j.h_2;

import o0.o_2;

import p.d_2;

import ru.fenrelix.client.assets.player.skin.SkinAssets;
import ru.fenrelix.client.assets.ui.icon.WeaponAssets;
import ru.fenrelix.core.weapon.TakeWeaponChecker;

import s0.t0_2;

import s1.a_2;
import s1.l_2;

import util2.i_2;

/**
 * Base screen that builds the world, camera, stage, entity registry and UI. Subclasses supply the
 * player input, the simulation and the reaction to picking the next session.
 */
public abstract class GameScreen extends BaseScreen {

    private final ClientGame game;
    private final d_2 assetManager;
    private final MessageRelay gameState;
    private final f_2 world;
    private final n_2 batch;
    private final Color backgroundColor;
    private final f_2 camera;
    private final f_2 stage;
    private final f_2 renderer;
    private final WeaponShooter hudService;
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
    private final f_2 overlay;
    private final DebugEntityFactory unitRegistry;
    private final DebugEntityHolder spawnConfig;
    private final DebugLineAdder playerStats;
    private final TakeWeaponChecker weaponChecker;
    private final f_2 profile;
    private final ScoreVisibilityController localSettings;
    private final f_2 levelConfig;
    private final CountdownTimer timer;
    private final EventQueue eventHub;
    private final f_2 controller;
    private final f_2 gameLogic;

    /**
     * Called from the GameUi factory; an override that reads subclass fields sees them unset if
     * that factory runs before the subclass constructor has finished.
     */
    public abstract MovementApplier getPlayerInput();

    abstract public Simulation getUiLayer();

    public abstract void onNextSessionPressed(SessionInfo session);

    public GameScreen(ClientGame game, d_2 assetManager) {
        super();
        i_2.f(game, "game");
        i_2.f(assetManager, "assetManager");

        this.game = game;
        this.assetManager = assetManager;
        this.gameState = new MessageRelay();
        // Must be assigned before renderSystem and weaponChecker, which read it through
        // getWorld().
        this.world = g_2.a(WorldProvider.INSTANCE);
        this.batch = new n_2();
        // Hex RRGGBB with equal channels: 0x36 = 54, 54 / 255 ≈ 0.21 for each of r, g and b, a
        // dark gray.
        this.backgroundColor = Color.valueOf("363636");
        this.camera = g_2.a(CameraProvider.INSTANCE);
        this.stage = g_2.a(StageProvider.INSTANCE);
        // The factory reads getStage() and getCamera(), so both fields must already be assigned
        // when it runs.
        this.renderer = g_2.a(new a_2() {
            @Override
            public ScreenToStageMapper invoke() {
                return new ScreenToStageMapper(GameScreen.this.getStage(), GameScreen.this.getCamera());
            }
        });
        this.hudService = new WeaponShooter(new LoggerAdapter(t1.r_2.b(WeaponShooter.class)));
        this.notifier = new GrenadeThrower(new LoggerAdapter(t1.r_2.b(GrenadeThrower.class)));
        this.inputState = new PlayerMovement();
        this.settings = new PlayerList();
        // Needs world and batch assigned above; moving this line up would pass null for the batch.
        this.renderSystem = new EffectPoolFactory(
                this.getWorld(),
                this.batch,
                game.getAudioSystem(),
                assetManager
        );
        // Needs renderSystem and settings, both assigned just above.
        this.sceneRenderer = new EffectSpawner(this.renderSystem, this.settings);
        // The camera field must be assigned before this line.
        this.entityHolder = new EntityRegistry(new CameraFocus(this.getCamera()));

        this.cameraSettings = new InfoViewModel(0.0F, false, 0, 0, 0, 0, 63, null);
        this.actionState = new TouchState();
        this.hudState = new Scoreboard(new LoggerAdapter(t1.r_2.b(Scoreboard.class)));
        this.cooldowns = new Recoil();
        this.assetLoader = new PlayerAnimationFactory(assetManager);
        // Sized from the screen dimensions converted to world units.
        this.overlay = g_2.a(new a_2() {
            @Override
            public v0.a_2 invoke() {
                return new v0.a_2(
                        PixelUnits.pixelsToMeters(h_2.b.a()),
                        PixelUnits.pixelsToMeters(h_2.b.b()),
                        GameScreen.this.getCamera()
                );
            }
        });

        this.unitRegistry = new DebugEntityFactory();
        this.spawnConfig = new DebugEntityHolder();
        // unitRegistry and spawnConfig must be assigned first, or null is passed here.
        this.playerStats = new DebugLineAdder(this.unitRegistry, this.spawnConfig, 0.0F, 0.0F, 0.0F, 0.0F, 60, null);
        this.weaponChecker = new TakeWeaponChecker(this.getWorld());
        this.profile = g_2.a(ProfileProvider.INSTANCE);
        this.localSettings = new ScoreVisibilityController();
        this.levelConfig = g_2.a(DefaultLevelConfigProvider.INSTANCE);
        this.timer = new CountdownTimer();
        this.eventHub = new EventQueue();

        // The keyboard controller and the camera adapter share the entity registry's camera focus
        // with the rest of the screen.
        this.controller = g_2.a(new a_2() {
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

        // The GameUi receives the controller, the shared touch state and the player input from the
        // abstract getter, along with the callbacks below.
        this.gameLogic = g_2.a(new a_2() {
            @Override
            public final GameUi invoke() {
                return new GameUi(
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

                        new l_2() {
                            public void invoke(o_2 it) {
                                i_2.f(it, "it");
                                // Each call overwrites the touch start with the new value.
                                GameScreen.this.getActionState().getTouchStart().x(it);
                            }

                            @Override
                            public Object f(Object o) {
                                this.invoke((o_2) o);
                                return r_2.a;
                            }
                        },

                        new l_2() {
                            public void invoke(o_2 it) {
                                i_2.f(it, "it");
                                GameScreen.this.getActionState().getFirst().x(it);
                                // Boosting is recomputed on every call: on only while it.n()
                                // exceeds 0.85, off otherwise.
                                GameScreen.this.getActionState().setBoosting(it.n() > 0.85F);
                            }

                            @Override
                            public Object f(Object o) {
                                this.invoke((o_2) o);
                                return r_2.a;
                            }
                        },
                        new l_2() {
                            public void invoke(o_2 it) {
                                i_2.f(it, "it");
                                // Values with n() at 0.5 or less leave the previous second value
                                // in place.
                                if (it.n() > 0.5F) {
                                    GameScreen.this.getActionState().getSecond().x(it);
                                }

                                // Active is set even when the value is ignored; the next callback
                                // differs only in not setting it.
                                GameScreen.this.getActionState().setActive(true);
                            }

                            @Override
                            public Object f(Object o) {
                                this.invoke((o_2) o);
                                return r_2.a;
                            }
                        },
                        new l_2() {
                            public void invoke(o_2 it) {
                                i_2.f(it, "it");
                                if (it.n() > 0.5F) {
                                    GameScreen.this.getActionState().getSecond().x(it);
                                }
                            }

                            @Override
                            public Object f(Object o) {
                                this.invoke((o_2) o);
                                return r_2.a;
                            }
                        },
                        new l_2() {
                            public void invoke(ConnectionState state) {
                                GameScreen.this.openSession(state);
                            }

                            @Override
                            public Object f(Object o) {
                                this.invoke((ConnectionState) o);
                                return r_2.a;
                            }
                        },
                        new a_2() {
                            @Override
                            public Object invoke() {
                                // Nothing in this class sets locked back to false.
                                GameScreen.this.getActionState().setLocked(true);
                                return r_2.a;
                            }
                        },
                        new l_2() {
                            public final void invoke(SessionInfo p0) {
                                i_2.f(p0, "p0");
                                GameScreen.this.onNextSessionPressed(p0);
                            }

                            @Override
                            public Object f(Object p1) {
                                this.invoke((SessionInfo) p1);
                                return r_2.a;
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
     * Static route to the private getController, used by the GameUi factory.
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

    protected final x.i_2 getCamera() {
        return (x.i_2) this.camera.getValue();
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

    protected final GameUi getGameLogic() {
        return (GameUi) this.gameLogic.getValue();
    }

    @Override
    public void render(float delta) {
        // The overlay call comes first, before the clear and all stage drawing.
        this.getOverlay().a();
        Color background = this.backgroundColor;
        // Clear the screen with the background color.
        t0_2.a(background.r, background.g, background.b, 1.0F, true);
        // The UI layer updates before the stage acts, so the stage draws this frame's state.
        this.getUiLayer().update(delta);
        // Read on every frame, so toggling the debug setting takes effect without reopening the
        // screen.
        this.getStage().setDebugAll(this.game.getDebugPrefs().getSettings().getShowUI());
        // act must precede draw, or actors are drawn with last frame's state.
        this.getStage().act(delta);
        this.getStage().draw();
    }

    protected final v0.a_2 getOverlay() {
        return (v0.a_2) this.overlay.getValue();
    }

    protected final InfoViewModel getCameraSettings() {
        return this.cameraSettings;
    }

    @Override
    public void loadAssets(d_2 assetManager) {
        i_2.f(assetManager, "assetManager");
        SkinAssets.INSTANCE.load(assetManager);
        SharedAssets.load(assetManager);
        WeaponAssets.INSTANCE.load(assetManager);
        GameUi.ASSETS.load(assetManager);
        SoundAssets.loader.load(assetManager);
    }

    @Override
    public void dispose() {
        this.getProfile().dispose();
        this.getStage().dispose();
        Log.info(getClass() + " disposed.");
    }

    @Override
    public void resize(int width, int height) {
        // Both get the new size; only the stage viewport call passes true.
        this.getOverlay().q(width, height, false);
        boolean centerCamera = true;
        this.getStage().getViewport().q(width, height, centerCamera);
    }

    protected final TouchState getActionState() {
        return this.actionState;
    }

    @Override
    public void unloadAssets(d_2 assetManager) {
        i_2.f(assetManager, "assetManager");
        SkinAssets.INSTANCE.unload(assetManager);
        SharedAssets.unload(assetManager);
        WeaponAssets.INSTANCE.unload(assetManager);
        GameUi.ASSETS.unload(assetManager);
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
        this.entityHolder.getCamera().getAimPosition().w(
                PixelUnits.pixelsToMeters(this.getLevelConfig().getHeight()) / 2.0F,
                PixelUnits.pixelsToMeters(this.getLevelConfig().getWidth()) / 2.0F
        );

        // The device type is set before the UI is added, so the UI starts with the right control
        // mode.
        this.getController().setDeviceType(this.game.getConfig().isMobile() ? ControlModeSwitcher.DeviceType.Mobile : ControlModeSwitcher.DeviceType.Desktop);
        this.getStage().addActor(GameScreen.this.getGameLogic());
        // Initialized only after the GameUi actor is on the stage.
        this.getUiLayer().initialize();
    }

    protected final PlayerMovement getInputState() {
        return this.inputState;
    }

    protected final void openSession(ConnectionState state) {
        // Passes this screen along with the new ConnectionScreen when switching.
        game.switchScreen(new ConnectionScreen(this.game, this.assetManager, state), this);
    }

    protected final Scoreboard getHudState() {
        return this.hudState;
    }

    protected final ScreenToStageMapper getRenderer() {
        return (ScreenToStageMapper) this.renderer.getValue();
    }

    protected final d_2 getAssetManager() {
        return this.assetManager;
    }

    protected final Recoil getCooldowns() {
        return this.cooldowns;
    }

    protected final WeaponShooter getHudService() {
        return this.hudService;
    }

    protected final n_2 getBatch() {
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

    protected final EmptyPositionListener getProfile() {
        return (EmptyPositionListener) this.profile.getValue();
    }

    protected final ScoreVisibilityController getLocalSettings() {
        return this.localSettings;
    }

    protected final World getWorld() {
        return (World) this.world.getValue();
    }

}
