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
    private final ContactHandler inputSystem;
    private final SensorContactListener roundSystem;
    private final CompositeContactListener systemUpdater;
    private float accumulator;
    private boolean frozen;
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
        this.inputSystem = new ContactHandler(this.gameEntityHolder);
        this.roundSystem = new SensorContactListener(this.gameEntityHolder);
        this.systemUpdater = new CompositeContactListener();
        this.systemUpdater.addListener(new GameContactListener(this.gameEntityHolder, this.gameEntityHolder));
        // Match length in ticks. At 30 ticks per second, 9000 ticks is 300 s, or five minutes.
        this.gameTimer.setEndTick(9000);
    }

    @Override
    public void dispose() {
        this.world.dispose();
    }

    @Override
    public void initialize() {
        // Run this only once, because each call hands the same two listeners to addListener again.
        // They join the listener added in the constructor before the composite is set on the
        // world.
        this.systemUpdater.addListener(this.inputSystem);
        this.systemUpdater.addListener(this.roundSystem);
        this.world.setContactListener(this.systemUpdater);
    }

    @Override
    public void update(float dt) {
        boolean shouldTick = false;
        // fixed simulation step of 1/30 s
        for (this.accumulator += dt; this.accumulator >= 0.033333335f; shouldTick = true) {
            updateFrame();
            this.accumulator -= 0.033333335f;
            // The timer gets the index of the tick just run, so the first tick reports 0.
            this.gameTimer.setCurrentTick(this.tickCount);
            this.tickCount++;
        }
        // shouldTick is true when at least one tick ran in this update.
        updateSystems(dt, shouldTick);
    }

    private void updateFrame() {
        this.singlePlayerSystems.trailSystem.checkCompletion();
        // trailSystem updates first so its state decides the rest of this tick. Once it is
        // active, gameplay and world systems stop, and only scoring and the late systems keep
        // ticking.
        if (this.singlePlayerSystems.trailSystem.isCompleted()) {
            if (!frozen) {
                // Freezing happens once, on the first tick where the match end system is active.
                // Nothing here clears frozen.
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

    private void updateSystems(float dt, boolean forceAllSystems) {
        // After the freeze, only bulletSystem (with forcing off) and timerSystem keep running.
        if (frozen) {
            this.singlePlayerSystems.bulletSystem.render(dt, false);
            this.singlePlayerSystems.timerSystem.update(dt);
            return;
        }
        this.singlePlayerSystems.spawnSystem.applyInput();
        this.singlePlayerSystems.bulletSystem.render(dt, forceAllSystems);
        this.singlePlayerSystems.cameraSystem.updateAim();
        this.singlePlayerSystems.takeWeapon.syncEntities();
        // Receives the leftover accumulator, which is below one tick of 0.033333335 s after the
        // loop.
        this.singlePlayerSystems.conveyorSystem.updateAll(forceAllSystems, this.accumulator);
        this.singlePlayerSystems.levelSystem.draw();
        this.singlePlayerSystems.timerSystem.update(dt);
        this.singlePlayerSystems.effectsSystem.updateVisibility();
    }

    private void updateLateSystems() {
        this.singlePlayerSystems.hudSystem.process();
        this.singlePlayerSystems.controller.updateState();
    }

    /**
     * Applies to every player and grenade in the registry. Bots also have their shooting, rolling
     * and grenade-throw flags cleared so they stop acting.
     */
    private void freezeEntities() {
        frozen = true;
        for (Player player : (java.util.Collection<Player>) this.gameEntityHolder.getPlayers().values()) {
            player.getBody().setLinearVelocity(0.0f, 0.0f);
            player.getBody().setAngularVelocity(0.0f);
            player.getMoveDirection().setZero();
            player.getRenderPosition().set(player.getBodyPosition());
            if (player instanceof BotPlayerEntity) {
                BotPlayerEntity bot = (BotPlayerEntity) player;
                bot.getShape().getMoveDirection().setZero();
                bot.getShape().setCrouching(false);
                bot.getShape().setFiring(false);
                bot.getShape().setJumping(false);
            }
        }
        for (FragGrenadeEntity grenade : (java.util.List<FragGrenadeEntity>) this.gameEntityHolder.getGrenades()) {
            grenade.getBody().setLinearVelocity(0.0f, 0.0f);
            grenade.getBody().setAngularVelocity(0.0f);
            grenade.getRenderPosition().set(grenade.getPosition());
        }
    }

    /**
     * Bots run first and physics runs last in this group; keep that order when adding systems.
     */
    private void updateGameplaySystems() {
        this.singlePlayerSystems.ammoSystem.updateEntities();
        this.singlePlayerSystems.fieldSystem.updateMovement();
        this.singlePlayerSystems.reloadSystem.syncPositions();
        this.singlePlayerSystems.enemySystem.update();
        this.singlePlayerSystems.inputSystem.pickUpWeapon();
        this.singlePlayerSystems.state.update();
        this.singlePlayerSystems.playerHud.update();
        this.singlePlayerSystems.healthSystem.collectEvents();
        this.singlePlayerSystems.effectSystem.spawnEffects();
        this.singlePlayerSystems.animationSystem.step();
    }

    private void updateMatchSystem() {
        this.singlePlayerSystems.lootSystem.applyResults();
    }

    private void updateWorldSystems() {
        this.singlePlayerSystems.explosionSystem.updateAll();
        this.singlePlayerSystems.triggerSystem.spawnGrenades();
        this.singlePlayerSystems.pickupSystem.updateGrenades();
        this.singlePlayerSystems.shieldSystem.collectEvents();
        this.singlePlayerSystems.movementSystem.resetEntityEvents();
        this.singlePlayerSystems.statusSystem.resetRound();
        this.singlePlayerSystems.vehicleSystem.handleEvents();
        this.singlePlayerSystems.damageSystem.tick();
        this.singlePlayerSystems.pathSystem.updateEffects();
        this.singlePlayerSystems.weaponSystem.processEvents();
        this.singlePlayerSystems.moveSystem.clearEntityState();
        this.singlePlayerSystems.decalSystem.tick();
        this.singlePlayerSystems.lootSystem.applyResults();
        // The kill feed and the death and respawn notices read this tick's events before they are cleared.
        this.singlePlayerSystems.hudUpdater.updateHud();
        // Entity removal runs last in the tick, so every earlier system still sees entities that
        // are due for removal.
        this.singlePlayerSystems.bonusSystem.clearAll();
    }
}
