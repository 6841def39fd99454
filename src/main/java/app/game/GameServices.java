package app.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import game.animation.Recoil;

import com.badlogic.gdx.assets.AssetManager;

import game.control.TouchState;

import game.ui.DamageWidget;

import game.debug.DebugContext;
import game.debug.ShootDebugRenderer;

import game.debug.DebugEntityHolder;

import app.debug.DebugLineAdder;

import app.game2.EntityEventDispatcher;

import game.effects.EffectPoolFactory;
import game.effects.EffectSpawner;

import game.entity.AbstractGrenadeUpdater;
import game.entity.EntityRegistry;
import game.entity.InterpolationSystem;
import game.entity.PlayerAnimationFactory;
import game.entity.PlayerInputUpdater;
import game.entity.PlayerList;
import game.entity.ScreenToStageMapper;
import game.entity.TiledGameMap;

import game.world.EventEffectsUpdater;
import game.world.GlobalEventsHolder;

import app.gameloop.GameRenderer;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import game.hud.GameHud;

import app.ui.widgets.DamageIndicatorUpdater;

import game.input.EntityUpdater;
import game.input.EventResetter;
import game.input.PhysicsStepper;

import app.match.AimLineController;
import app.match.EntityViewSync;
import app.match.InputTicker;
import app.match.MatchFlow;
import app.match.PlayerHudUpdater;


import app.movement.PlayerMovement;
import app.shooting.ShootService;

import ru.fenrelix.client.DebugPrefs;
import ru.fenrelix.core.weapon.TakeWeaponChecker;

import app.hud.HudScreen;

import game.shoot.ShootSystem;

import app.sound.PositionListener;

import game.systems.EffectsSystem;
import game.systems.GameSystem;
import game.systems.GlobalEventsProcessor;
import game.systems.GrenadeSpawner;
import game.systems.MovementSystem;
import game.systems.SpawnEffectsSystem;
import game.systems.VisibilitySystem;
import game.systems.WeaponPickupSystem;

import com.badlogic.gdx.graphics.OrthographicCamera;

public abstract class GameServices {
    /**
     * Every field is final, so each must be assigned exactly once in the constructor. A new field
     * needs its construction added there.
     */
    public final SpawnEffectsSystem effectSystem;
    public final EffectsSystem pathSystem;
    public final MatchFlow controller;
    public final AimLineController cameraSystem;
    public final GlobalEventsProcessor hudSystem;
    public final WeaponPickupSystem inputSystem;
    public final EntityUpdater timerSystem;
    public final GrenadeSpawner triggerSystem;
    public final EntityEventDispatcher damageSystem;
    public final ShootDebugRenderer levelSystem;
    public final MovementSystem fieldSystem;
    public final PhysicsStepper animationSystem;
    public final ShootSystem enemySystem;
    public final AbstractGrenadeUpdater pickupSystem;
    public final EventEffectsUpdater weaponSystem;
    public final GameSystem state;
    public final PlayerInputUpdater spawnSystem;
    public final GameRenderer bulletSystem;
    public final VisibilitySystem effectsSystem;
    public final EventResetter movementSystem;
    public final DamageIndicatorUpdater playerHud;
    public final EntityViewSync takeWeapon;
    public final InterpolationSystem conveyorSystem;
    public final PlayerHudUpdater hudUpdater;
    public final InputTicker inputTicker;
    public final DebugContext debugContext;

    /**
     * All arguments are shared by reference. entityRegistry reaches nearly every system, and world
     * reaches the renderer, ShootSystem, GlobalEventsProcessor, AimLineController, PhysicsStepper
     * and the second TakeWeaponChecker.
     */
    public GameServices(EntityRegistry entityRegistry,
                        OrthographicCamera gameCamera,
                        TouchState touchState,
                        SpriteBatch spriteBatch,
                        EffectSpawner spawner,
                        ShootService shooter,
                        DebugPrefs prefs,
                        DebugLineAdder adder,
                        DebugEntityHolder holder,
                        app.menu.GameHud controlsHUD,
                        GameHud.InfoViewModel infoViewModel,
                        HudScreen uiOverlay,
                        AssetManager assetManager,
                        TiledGameMap colliderCreator,
                        TakeWeaponChecker checker,
                        PlayerMovement playerMovement,
                        Recoil recoil,
                        GameHud gameHud,
                        DamageWidget damageWidget,
                        ScreenToStageMapper screenToStageMapper,
                        ShapeRenderer shapeRenderer,
                        PlayerList playerList,
                        PlayerAnimationFactory playerAnimationFactory,
                        GlobalEventsHolder eventsHolder,
                        World world,
                        PositionListener positionListener,
                        MatchFlow matchFlow,
                        GameSystem gameSystem,
                        AbstractGrenadeUpdater grenadeUpdater,
                        EffectPoolFactory poolFactory) {
        // Only the renderer receives gameCamera, spriteBatch and shapeRenderer. holder and
        // playerList also go nowhere else.
        bulletSystem = new GameRenderer(entityRegistry, playerList, holder, world, prefs, poolFactory,
                spriteBatch, shapeRenderer, gameCamera, colliderCreator);
        // These three are taken as given, not built. ExtendedGameServices passes an
        // ObserverMatchFlow as matchFlow.
        controller = matchFlow;
        state = gameSystem;
        pickupSystem = grenadeUpdater;
        conveyorSystem = new InterpolationSystem(entityRegistry);
        spawnSystem = new PlayerInputUpdater(entityRegistry, touchState);
        enemySystem = new ShootSystem(world, prefs, shooter, entityRegistry, spawner, adder);
        // Six systems share eventsHolder, so they all read and write the same event state. In
        // ExtendedGameServices this is the single-player holder its own systems also use.
        damageSystem = new EntityEventDispatcher(entityRegistry, eventsHolder);
        timerSystem = new EntityUpdater(entityRegistry);
        effectsSystem = new VisibilitySystem(entityRegistry);
        // ShootDebugRenderer and DebugContext both take prefs and adder. ShootSystem takes them as
        // well.
        levelSystem = new ShootDebugRenderer(prefs, adder, entityRegistry);
        hudUpdater = new PlayerHudUpdater(infoViewModel, uiOverlay, entityRegistry, eventsHolder);
        triggerSystem = new GrenadeSpawner(world, assetManager, positionListener, entityRegistry);
        movementSystem = new EventResetter(entityRegistry, eventsHolder);
        // The checker parameter reaches only WeaponPickupSystem.
        inputSystem = new WeaponPickupSystem(colliderCreator, checker, entityRegistry);
        inputTicker = new InputTicker(touchState, entityRegistry);
        // poolFactory is shared by the renderer, EffectsSystem, GrenadeSpawner and
        // EventEffectsUpdater.
        effectSystem = new SpawnEffectsSystem(poolFactory, entityRegistry);
        fieldSystem = new MovementSystem(playerMovement, entityRegistry);
        hudSystem = new GlobalEventsProcessor(entityRegistry, playerAnimationFactory, eventsHolder);
        // positionListener reaches GlobalEventsProcessor, GrenadeSpawner and EventEffectsUpdater.
        pathSystem = new EffectsSystem(entityRegistry, positionListener, controlsHUD, spawner, eventsHolder,
                poolFactory);
        weaponSystem = new EventEffectsUpdater(entityRegistry, touchState, positionListener, recoil, spawner,
                eventsHolder, poolFactory);
        cameraSystem = new AimLineController(touchState, gameHud, world, entityRegistry);
        playerHud = new DamageIndicatorUpdater(damageWidget, entityRegistry);
        debugContext = new DebugContext(prefs, adder, entityRegistry);
        animationSystem = new PhysicsStepper(world);
        // A separate TakeWeaponChecker is built from world here, not the checker parameter, so
        // changing one does not affect the other.
        takeWeapon = new EntityViewSync(gameHud, touchState, new TakeWeaponChecker(world), entityRegistry,
                screenToStageMapper);
    }
}
