/*
 * Builds the core game systems from shared engine objects and exposes each as a public final
 * field. Each system the constructor creates, except PhysicsStepper, gets the same EntityRegistry,
 * and the six that handle events get the same GlobalEventsHolder. Systems therefore share entity
 * and event state through these objects, not by holding references to each other. The class is
 * abstract, so it is built only through a subclass such as ExtendedGameServices, which adds
 * further systems after this constructor finishes.
 */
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
    public final SpawnEffectsSystem spawnEffectsSystem;
    public final EffectsSystem effectsSystem;
    public final MatchFlow matchFlow;
    public final AimLineController aimLineController;
    public final GlobalEventsProcessor globalEventsProcessor;
    public final WeaponPickupSystem weaponPickupSystem;
    /**
     * This is the game.input EntityUpdater, built from the registry alone. ExtendedGameServices
     * has an EntityUpdater field of a different class with the same simple name.
     */
    public final EntityUpdater cameraAimUpdater;
    public final GrenadeSpawner grenadeSpawner;
    public final EntityEventDispatcher entityEventDispatcher;
    /**
     * Gets the same prefs, line adder and registry as debugContext.
     */
    public final ShootDebugRenderer shootDebugRenderer;
    public final MovementSystem movementSystem;
    public final PhysicsStepper physicsStepper;
    public final ShootSystem shootSystem;
    public final AbstractGrenadeUpdater grenadeUpdater;
    public final EventEffectsUpdater eventEffectsUpdater;
    public final GameSystem gameSystem;
    public final PlayerInputUpdater playerInputUpdater;
    public final GameRenderer gameRenderer;
    public final VisibilitySystem visibilitySystem;
    public final EventResetter eventResetter;
    public final DamageIndicatorUpdater damageIndicatorUpdater;
    public final EntityViewSync entityViewSync;
    public final InterpolationSystem interpolationSystem;
    public final PlayerHudUpdater hudUpdater;
    public final InputTicker inputTicker;
    public final DebugContext debugContext;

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
                        TiledGameMap gameMap,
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
        // Built first. It is the only system given spriteBatch, shapeRenderer, gameCamera,
        // playerList and the debug entity holder.
        gameRenderer = new GameRenderer(entityRegistry, playerList, holder, world, prefs, poolFactory,
                spriteBatch, shapeRenderer, gameCamera, gameMap);
        // These three are stored as passed in, not built here, so the caller picks their
        // implementations. ExtendedGameServices passes an ObserverMatchFlow as matchFlow.
        this.matchFlow = matchFlow;
        this.gameSystem = gameSystem;
        this.grenadeUpdater = grenadeUpdater;
        interpolationSystem = new InterpolationSystem(entityRegistry);
        playerInputUpdater = new PlayerInputUpdater(entityRegistry, touchState);
        // The only system given the ShootService. It also shares the debug line adder with the two
        // debug objects.
        shootSystem = new ShootSystem(world, prefs, shooter, entityRegistry, spawner, adder);
        entityEventDispatcher = new EntityEventDispatcher(entityRegistry, eventsHolder);
        cameraAimUpdater = new EntityUpdater(entityRegistry);
        visibilitySystem = new VisibilitySystem(entityRegistry);
        shootDebugRenderer = new ShootDebugRenderer(prefs, adder, entityRegistry);
        // The only system given infoViewModel and uiOverlay. It also gets the shared events
        // holder.
        hudUpdater = new PlayerHudUpdater(infoViewModel, uiOverlay, entityRegistry, eventsHolder);
        // The only system given the AssetManager. positionListener is shared with effectsSystem
        // and eventEffectsUpdater.
        grenadeSpawner = new GrenadeSpawner(world, assetManager, positionListener, entityRegistry);
        eventResetter = new EventResetter(entityRegistry, eventsHolder);
        weaponPickupSystem = new WeaponPickupSystem(gameMap, checker, entityRegistry);
        inputTicker = new InputTicker(touchState, entityRegistry);
        spawnEffectsSystem = new SpawnEffectsSystem(poolFactory, entityRegistry);
        // The only system given playerMovement.
        movementSystem = new MovementSystem(playerMovement, entityRegistry);
        // The only system given playerAnimationFactory.
        globalEventsProcessor = new GlobalEventsProcessor(entityRegistry, playerAnimationFactory, eventsHolder);
        // controlsHUD is the app.menu GameHud. It is a different type from the game.hud GameHud
        // that aimLineController and entityViewSync receive.
        effectsSystem = new EffectsSystem(entityRegistry, positionListener, controlsHUD, spawner, eventsHolder,
                poolFactory);
        // The only system given recoil. It shares touchState, positionListener, spawner, the
        // events holder and poolFactory with other systems.
        eventEffectsUpdater = new EventEffectsUpdater(entityRegistry, touchState, positionListener, recoil, spawner,
                eventsHolder, poolFactory);
        aimLineController = new AimLineController(touchState, gameHud, world, entityRegistry);
        damageIndicatorUpdater = new DamageIndicatorUpdater(damageWidget, entityRegistry);
        debugContext = new DebugContext(prefs, adder, entityRegistry);
        // The only system built here without the registry. It gets just the physics world.
        physicsStepper = new PhysicsStepper(world);
        // Builds its own TakeWeaponChecker from world instead of using the checker parameter,
        // which goes only to weaponPickupSystem. The two systems therefore hold different checker
        // instances.
        entityViewSync = new EntityViewSync(gameHud, touchState, new TakeWeaponChecker(world), entityRegistry,
                screenToStageMapper);
    }
}
