package app.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import game.animation.Recoil;

import com.badlogic.gdx.assets.AssetManager;

import app.client.CountdownTimer;

import game.control.TouchState;

import game.ui.DamageWidget;

import game.debug.DebugEntityHolder;

import app.debug.DebugLineAdder;

import game.effects.EffectPoolFactory;
import game.effects.EffectSpawner;

import game.entity.AbstractGrenadeUpdater;
import game.entity.BotPlayerFactory;
import game.entity.EntityRegistry;
import game.entity.PlayerAnimationFactory;
import game.entity.PlayerEntityFactory;
import game.entity.PlayerList;
import game.entity.ScreenToStageMapper;
import game.entity.ThrowableEventCollector;
import game.entity.TiledGameMap;

import game.world.CreatePlayerProcessor;
import game.world.EventQueue;
import game.world.GameEntityCleaner;
import game.world.GlobalEventsClearer;
import game.world.RoundStartProcessor;
import game.world.SinglePlayerGlobalEventsHolder;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import game.hud.GameHud;

import app.match.ObserverMatchFlow;


import app.movement.PlayerMovement;
import app.shooting.ShootService;

import ru.fenrelix.client.DebugPrefs;
import ru.fenrelix.core.weapon.TakeWeaponChecker;

import scoring.ResultApplier;

import app.hud.HudScreen;

import app.sound.PositionListener;

import app.game.state.CooldownTicker;
import app.game.state.CompletionTracker;
import app.game.state.StateUpdater;

import entities.EntityPositionSync;
import entities.EntityUpdater;

import game.systems.EventCollectionSystem;
import game.systems.GameSystem;

import game.theme.Scoreboard;

import com.badlogic.gdx.graphics.OrthographicCamera;

import app.obstacle.ObstacleChecker;

/**
 * Adds the systems driven by the single-player event holder, the event queue and the round result
 * flow on top of GameServices.
 */
public class ExtendedGameServices extends GameServices {

    /**
     * Every added field is final and must be assigned once below, after super.
     */
    public final CompletionTracker trailSystem;

    public final ResultApplier lootSystem;

    public final CreatePlayerProcessor vehicleSystem;

    public final GameEntityCleaner moveSystem;

    public final EntityUpdater ammoSystem;

    public final EventCollectionSystem shieldSystem;

    public final StateUpdater explosionSystem;

    public final EntityPositionSync reloadSystem;

    public final GlobalEventsClearer bonusSystem;

    public final CooldownTicker decalSystem;

    public final RoundStartProcessor statusSystem;

    public final ThrowableEventCollector healthSystem;

    /**
     * Takes the base parameters with eventsHolder and matchFlow narrowed to subtypes, plus the
     * queue, player factories, timer, scoreboard and weaponStatsHolder.
     */
    public ExtendedGameServices(EntityRegistry entityRegistry,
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
                                SinglePlayerGlobalEventsHolder singlePlayerEventsHolder,
                                World world,
                                PositionListener positionListener,
                                EventQueue eventQueue,
                                PlayerEntityFactory playerEntityFactory,
                                BotPlayerFactory botPlayerFactory,
                                CountdownTimer aiTickSystem,
                                Scoreboard roundResultOverlay,
                                ObserverMatchFlow observerMatchFlow,
                                GameSystem gameSystem,
                                AbstractGrenadeUpdater animationPlayerSystem,
                                EffectPoolFactory poolFactory,
                                ObstacleChecker weaponStatsHolder) {
        // Base systems are built first. singlePlayerEventsHolder serves as the base eventsHolder,
        // so base and added systems share one event state. animationPlayerSystem serves as
        // grenadeUpdater.
        super(entityRegistry,
                gameCamera,
                touchState,
                spriteBatch,
                spawner,
                shooter,
                prefs,
                adder,
                holder,
                controlsHUD,
                infoViewModel,
                uiOverlay,
                assetManager,
                colliderCreator,
                checker,
                playerMovement,
                recoil,
                gameHud,
                damageWidget,
                screenToStageMapper,
                shapeRenderer,
                playerList,
                playerAnimationFactory,
                singlePlayerEventsHolder,
                world,
                positionListener,
                observerMatchFlow,
                gameSystem,
                animationPlayerSystem,
                poolFactory);

        // Among the added systems, only this one receives world and controlsHUD. It shares
        // weaponStatsHolder and poolFactory with StateUpdater.
        vehicleSystem = new CreatePlayerProcessor(entityRegistry,
                singlePlayerEventsHolder,
                playerEntityFactory,
                botPlayerFactory,
                world,
                controlsHUD,
                weaponStatsHolder,
                poolFactory);

        // These take only entityRegistry.
        ammoSystem = new EntityUpdater(entityRegistry);
        reloadSystem = new EntityPositionSync(entityRegistry);

        // Five added systems share singlePlayerEventsHolder with each other and with the base
        // systems.
        healthSystem = new ThrowableEventCollector(entityRegistry, singlePlayerEventsHolder);
        shieldSystem = new EventCollectionSystem(entityRegistry, singlePlayerEventsHolder);
        moveSystem = new GameEntityCleaner(entityRegistry);
        bonusSystem = new GlobalEventsClearer(singlePlayerEventsHolder);
        explosionSystem = new StateUpdater(entityRegistry, singlePlayerEventsHolder, weaponStatsHolder, poolFactory);
        statusSystem = new RoundStartProcessor(singlePlayerEventsHolder, entityRegistry);
        // eventQueue and aiTickSystem reach only this ticker. No base system sees them.
        trailSystem = new CompletionTracker(eventQueue, aiTickSystem);
        // roundResultOverlay reaches only ResultApplier.
        lootSystem = new ResultApplier(singlePlayerEventsHolder, roundResultOverlay);
        decalSystem = new CooldownTicker(entityRegistry);
    }
}
