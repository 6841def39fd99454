/*
 * Extends the base service set with twelve more game systems, each exposed as a public final
 * field. The constructor hands most of its arguments to GameServices, which builds the base
 * systems, and then builds the added ones. Six arguments never reach the base class: eventQueue,
 * both player factories, matchTimer, scoreboard and obstacleChecker. Nine of the twelve added
 * systems take the base EntityRegistry, and seven take singlePlayerEventsHolder, so they work on
 * the same entities and event state as the base systems.
 */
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

public class ExtendedGameServices extends GameServices {

    /**
     * Its constructor gets neither the entity registry nor the events holder, unlike most of the
     * systems built here.
     */
    public final CompletionTracker completionTracker;

    /**
     * Along with completionTracker and globalEventsClearer, this is one of three added systems
     * built without the entity registry.
     */
    public final ResultApplier resultApplier;

    /**
     * Has the longest argument list of the added systems. It is the only one given the two player
     * factories.
     */
    public final CreatePlayerProcessor createPlayerProcessor;

    /**
     * Built from the registry alone, as are botUpdater, entityPositionSync and cooldownTicker.
     */
    public final GameEntityCleaner gameEntityCleaner;

    /**
     * This is the entities EntityUpdater, a different class from the game.input EntityUpdater that
     * GameServices stores as cameraAimUpdater. The imports must keep the two apart.
     */
    public final EntityUpdater botUpdater;

    public final EventCollectionSystem eventCollectionSystem;

    /**
     * poolFactory is the same instance the base class passes to its renderer and effect systems,
     * so pooled objects come from one factory across both layers.
     */
    public final StateUpdater stateUpdater;

    public final EntityPositionSync entityPositionSync;

    /**
     * Given only the shared events holder, the same instance the base class passes to its
     * event-handling systems.
     */
    public final GlobalEventsClearer globalEventsClearer;

    public final CooldownTicker cooldownTicker;

    public final RoundStartProcessor roundStartProcessor;

    public final ThrowableEventCollector throwableEventCollector;

    /**
     * Takes the base parameters with eventsHolder and matchFlow narrowed to subtypes, plus the
     * queue, player factories, timer, scoreboard and obstacleChecker.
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
                                SinglePlayerGlobalEventsHolder singlePlayerEventsHolder,
                                World world,
                                PositionListener positionListener,
                                EventQueue eventQueue,
                                PlayerEntityFactory playerEntityFactory,
                                BotPlayerFactory botPlayerFactory,
                                CountdownTimer matchTimer,
                                Scoreboard scoreboard,
                                ObserverMatchFlow observerMatchFlow,
                                GameSystem gameSystem,
                                AbstractGrenadeUpdater grenadeExplosionHandler,
                                EffectPoolFactory poolFactory,
                                ObstacleChecker obstacleChecker) {
        // Base systems are built first. singlePlayerEventsHolder serves as the base eventsHolder,
        // so base and added systems share one event state. grenadeExplosionHandler serves as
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
                gameMap,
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
                grenadeExplosionHandler,
                poolFactory);

        // Among the added systems, only this one receives world and controlsHUD. It shares
        // obstacleChecker and poolFactory with StateUpdater.
        createPlayerProcessor = new CreatePlayerProcessor(entityRegistry,
                singlePlayerEventsHolder,
                playerEntityFactory,
                botPlayerFactory,
                world,
                controlsHUD,
                obstacleChecker,
                poolFactory);

        botUpdater = new EntityUpdater(entityRegistry);
        entityPositionSync = new EntityPositionSync(entityRegistry);

        throwableEventCollector = new ThrowableEventCollector(entityRegistry, singlePlayerEventsHolder);
        eventCollectionSystem = new EventCollectionSystem(entityRegistry, singlePlayerEventsHolder);
        gameEntityCleaner = new GameEntityCleaner(entityRegistry);
        globalEventsClearer = new GlobalEventsClearer(singlePlayerEventsHolder);
        stateUpdater = new StateUpdater(entityRegistry, singlePlayerEventsHolder, obstacleChecker, poolFactory);
        // Takes the holder first and the registry second, the reverse of ThrowableEventCollector
        // and EventCollectionSystem above. Keep this order when changing arguments.
        roundStartProcessor = new RoundStartProcessor(singlePlayerEventsHolder, entityRegistry);
        // eventQueue and matchTimer reach only this ticker. No base system sees them.
        completionTracker = new CompletionTracker(eventQueue, matchTimer);
        // scoreboard reaches only ResultApplier.
        resultApplier = new ResultApplier(singlePlayerEventsHolder, scoreboard);
        cooldownTicker = new CooldownTicker(entityRegistry);
    }
}
