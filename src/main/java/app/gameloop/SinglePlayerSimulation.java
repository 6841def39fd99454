/*
 * Advances a single-player match with a fixed-step accumulator: update adds the frame time, runs
 * one updateFrame per 1/30 s step while enough time has built up, and stamps each step's number
 * into the CountdownTimer. Contact listeners are combined in one CompositeContactListener. The
 * constructor adds GameContactListener, and initialize adds the contact and sensor handlers and
 * installs the composite on the Box2D world, so initialize must run before the first update for
 * the world to report contacts to it. When the completion tracker reports the match done, entities
 * are frozen once, and later frames only render and move the camera. dispose destroys the world.
 */
package app.gameloop;

import com.badlogic.gdx.physics.box2d.World;

import app.client.CountdownTimer;
import app.game.ExtendedGameServices;
import app.physics.contacts.SensorContactListener;

import collision.GameContactListener;

import collision2.ContactHandler;

import game.entity.BotPlayerEntity;
import game.entity.EntityRegistry;
import game.entity.FragGrenadeEntity;
import game.entity.Player;
import game.theme.CompositeContactListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Single-player match loop. Gameplay advances in fixed ticks, each taking the local player's input
 * first. Aim, animation, sound, HUD and camera run once per update with the real frame time.
 */
public final class SinglePlayerSimulation implements Simulation {
    private final EntityRegistry gameEntityHolder;
    private final World world;
    private final CountdownTimer gameTimer;
    private final ExtendedGameServices singlePlayerSystems;
    private final ContactHandler contactHandler;
    private final SensorContactListener sensorContactListener;
    private final CompositeContactListener contactListeners;
    /**
     * Frame time not yet spent on a tick, kept between calls; after update it is below one step of
     * 0.033333335 s.
     */
    private float accumulator;
    /**
     * Set only by freezeEntities; nothing in this class clears it, so once the match completes it
     * stays true.
     */
    private boolean frozen;
    /**
     * Number of fixed ticks run so far; the first tick is reported to the timer as 0.
     */
    private int tickCount;

    public SinglePlayerSimulation(EntityRegistry gameEntityHolder,
                                  World world,
                                  CountdownTimer gameTimer,
                                  ExtendedGameServices singlePlayerSystemContainer) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(gameTimer, "gameTimer");
        Intrinsics.checkNotNullParameter(singlePlayerSystemContainer, "singlePlayerSystemContainer");
        this.gameEntityHolder = gameEntityHolder;
        this.world = world;
        this.gameTimer = gameTimer;
        this.singlePlayerSystems = singlePlayerSystemContainer;
        this.contactHandler = new ContactHandler(this.gameEntityHolder);
        this.sensorContactListener = new SensorContactListener(this.gameEntityHolder);
        this.contactListeners = new CompositeContactListener();
        this.contactListeners.addListener(new GameContactListener(this.gameEntityHolder, this.gameEntityHolder));
        // With ticks of 1/30 s, an end tick of 9000 corresponds to 300 seconds of simulated time.
        this.gameTimer.setEndTick(9000);
    }

    @Override
    public void dispose() {
        // Destroys the Box2D world, so its bodies cannot be used after dispose.
        this.world.dispose();
    }

    @Override
    public void initialize() {
        this.contactListeners.addListener(this.contactHandler);
        this.contactListeners.addListener(this.sensorContactListener);
        this.world.setContactListener(this.contactListeners);
    }

    @Override
    public void update(float dt) {
        boolean shouldTick = false;
        // fixed simulation step of 1/30 s
        for (this.accumulator += dt; this.accumulator >= 0.033333335f; shouldTick = true) {
            updateFrame();
            this.accumulator -= 0.033333335f;
            // The timer sees the count before the increment, so the first step is reported as tick
            // 0.
            this.gameTimer.setCurrentTick(this.tickCount);
            this.tickCount++;
        }
        // Per-frame systems run once per update whether or not a tick ran; ticked tells them
        // whether simulation state moved this frame.
        updateSystems(dt, shouldTick);
    }

    private void updateFrame() {
        this.singlePlayerSystems.completionTracker.checkCompletion();
        // completionTracker updates first so its state decides the rest of this tick. Once it is
        // active, gameplay and world systems stop, and only scoring and the late systems keep
        // ticking.
        if (this.singlePlayerSystems.completionTracker.isCompleted()) {
            if (!frozen) {
                // The freeze runs on the first completed tick only; later completed ticks skip it
                // because frozen is already set.
                freezeEntities();
            }
            updateMatchSystem();
            updateLateSystems();
            return;
        }
        // Once per tick, so each roll, grenade and weapon-box request reaches exactly one tick.
        this.singlePlayerSystems.inputTicker.applyPendingInput();
        updateGameplaySystems();
        updateWorldSystems();
        updateLateSystems();
    }

    private void updateSystems(float dt, boolean ticked) {
        // After the freeze, only gameRenderer (with ticked false) and cameraAimUpdater keep running.
        if (frozen) {
            this.singlePlayerSystems.gameRenderer.render(dt, false);
            this.singlePlayerSystems.cameraAimUpdater.update(dt);
            return;
        }
        // Input is also applied here every frame, besides the once-per-tick applyPendingInput
        // inside updateFrame.
        this.singlePlayerSystems.playerInputUpdater.applyInput();
        this.singlePlayerSystems.gameRenderer.render(dt, ticked);
        this.singlePlayerSystems.aimLineController.updateAim();
        this.singlePlayerSystems.entityViewSync.syncEntities();
        // Receives the leftover accumulator, a value from 0 up to one step, together with whether
        // a tick ran this frame.
        this.singlePlayerSystems.interpolationSystem.updateAll(ticked, this.accumulator);
        this.singlePlayerSystems.shootDebugRenderer.draw();
        this.singlePlayerSystems.cameraAimUpdater.update(dt);
        this.singlePlayerSystems.visibilitySystem.updateVisibility();
    }

    private void updateLateSystems() {
        this.singlePlayerSystems.globalEventsProcessor.process();
        this.singlePlayerSystems.matchFlow.updateState();
    }

    private void freezeEntities() {
        frozen = true;
        // Players come from the values of the registry's player map; each has its body stopped,
        // its move direction cleared and its render position copied from the body position.
        for (Player player : (java.util.Collection<Player>) this.gameEntityHolder.getPlayers().values()) {
            player.getBody().setLinearVelocity(0.0f, 0.0f);
            player.getBody().setAngularVelocity(0.0f);
            player.getMoveDirection().setZero();
            player.getRenderPosition().set(player.getBodyPosition());
            // Bots also have their held input cleared: movement direction, shooting, rolling and
            // grenade throwing.
            if (player instanceof BotPlayerEntity) {
                BotPlayerEntity bot = (BotPlayerEntity) player;
                bot.getInputState().getMoveDirection().setZero();
                bot.getInputState().setShooting(false);
                bot.getInputState().setRolling(false);
                bot.getInputState().setThrowingGrenade(false);
            }
        }
        // Grenades are stopped the same way, with the render position copied from the grenade's
        // position.
        for (FragGrenadeEntity grenade : (java.util.List<FragGrenadeEntity>) this.gameEntityHolder.getGrenades()) {
            grenade.getBody().setLinearVelocity(0.0f, 0.0f);
            grenade.getBody().setAngularVelocity(0.0f);
            grenade.getRenderPosition().set(grenade.getPosition());
        }
    }

    private void updateGameplaySystems() {
        this.singlePlayerSystems.botUpdater.updateEntities();
        this.singlePlayerSystems.movementSystem.updateMovement();
        this.singlePlayerSystems.entityPositionSync.syncPositions();
        this.singlePlayerSystems.shootSystem.update();
        this.singlePlayerSystems.weaponPickupSystem.pickUpWeapon();
        this.singlePlayerSystems.gameSystem.update();
        this.singlePlayerSystems.damageIndicatorUpdater.update();
        this.singlePlayerSystems.throwableEventCollector.collectEvents();
        this.singlePlayerSystems.spawnEffectsSystem.spawnEffects();
        // The physics step comes after every gameplay system of the tick, so changes those systems
        // make to bodies are integrated within the same tick.
        this.singlePlayerSystems.physicsStepper.step();
    }

    private void updateMatchSystem() {
        // Results are applied here on completed ticks, and also from updateWorldSystems on normal
        // ticks.
        this.singlePlayerSystems.resultApplier.applyResults();
    }

    private void updateWorldSystems() {
        this.singlePlayerSystems.stateUpdater.updateAll();
        this.singlePlayerSystems.grenadeSpawner.spawnGrenades();
        this.singlePlayerSystems.grenadeUpdater.updateGrenades();
        this.singlePlayerSystems.eventCollectionSystem.collectEvents();
        this.singlePlayerSystems.eventResetter.resetEntityEvents();
        this.singlePlayerSystems.roundStartProcessor.resetRound();
        this.singlePlayerSystems.createPlayerProcessor.handleEvents();
        this.singlePlayerSystems.entityEventDispatcher.tick();
        this.singlePlayerSystems.effectsSystem.updateEffects();
        this.singlePlayerSystems.eventEffectsUpdater.processEvents();
        this.singlePlayerSystems.gameEntityCleaner.clearEntityState();
        this.singlePlayerSystems.cooldownTicker.tick();
        this.singlePlayerSystems.resultApplier.applyResults();
        // The kill feed and the death and respawn notices read this tick's events before they are cleared.
        this.singlePlayerSystems.hudUpdater.updateHud();
        this.singlePlayerSystems.globalEventsClearer.clearAll();
    }
}
