/*
 * Builds and owns one pool per pooled visual effect, plus dropped weapons, and hands out reused
 * instances that are already reset or started and placed for the caller. Each pool gets a supplier
 * lambda that builds new instances from the shared sprite batch and the asset manager; dropped
 * weapons also get the physics world. The obtain methods take the pool's next instance, prepare
 * it, then position it. The getters expose the same pools so EffectUpdater can tick them. Beams
 * are the exception: createBeam makes a fresh AimIndicator on each call.
 */
package game.effects;

import java.util.Objects;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.assets.AssetManager;

import ru.fenrelix.client.assets.player.skin.DeathAnimationData;
import ru.fenrelix.client.assets.player.skin.Skin;
import ru.fenrelix.client.assets.player.skin.SkinAssets;

import app.physics2.Team;

import effects.HealEffects;

import game.entity.DroppedWeapon;
import game.pool.CyclicPool;

import textures.FlashTexture;
import textures.FrameAnimTexture;
import textures.SparkTexture;
import textures.StripAnimTexture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.audio.Sound;
import app.sound.SoundAssets;
import kotlin.random.Random;
import kotlin.random.RandomKt;

public final class EffectPoolFactory {
    /**
     * Used only by the dropped-weapon supplier below.
     */
    private final World world;
    private final SpriteBatch spriteBatch;
    /**
     * Used only by createBeam, which hands it to each new AimIndicator.
     */
    private final ShapeRenderer shapeRenderer;
    private final AssetManager assetManager;

    private final CyclicPool<SmoothedSprite> flashPool;
    private final CyclicPool<RotatingSprite> sparkPool;
    private final CyclicPool<DroppedWeapon> droppedWeaponPool;
    private final CyclicPool<FrameAnimEffect> frameAnimPool;
    private final CyclicPool<PooledParticleEffect> healParticlePool;
    private final CyclicPool<DeathAnimationEffect> deathAnimPool;
    private final CyclicPool<StripAnimEffect> stripAnimPool;

    /**
     * Kotlin random seeded with 0, so spark offsets follow the same sequence on every run.
     */
    private final Random random = RandomKt.Random(0);

    /**
     * Beams at or below this length are not created, and the same value is passed on to each
     * AimIndicator.
     */
    private final float tracerMinLength = 1f;

    /**
     * Shared scratch vectors let the obtain methods compute positions without allocating, and each
     * call overwrites them.
     */
    private final Vector2 scratchVector1 = new Vector2(), scratchVector2 = new Vector2();

    public EffectPoolFactory(World world, SpriteBatch spriteBatch, ShapeRenderer shapeRenderer, AssetManager assetManager) {
        this.world = world;
        this.spriteBatch = spriteBatch;
        this.shapeRenderer = shapeRenderer;
        this.assetManager = assetManager;

        flashPool = new CyclicPool<>(5, () ->
                new SmoothedSprite(FlashTexture.Companion.getTexture(assetManager), spriteBatch)
        );

        sparkPool = new CyclicPool<>(20, () ->
                new RotatingSprite(SparkTexture.getTexture(assetManager), spriteBatch)
        );

        frameAnimPool = new CyclicPool<>(5, () ->
                new FrameAnimEffect(FrameAnimTexture.Companion.getTexture(assetManager), spriteBatch)
        );

        droppedWeaponPool = new CyclicPool<>(3, () ->
                new DroppedWeapon(world, spriteBatch, assetManager, new Vector2())
        );

        // The particle state is fetched from HealEffects each time the supplier runs. The effect
        // starts at Vector2.Zero until obtainHealParticle moves it.
        healParticlePool = new CyclicPool<>(3, () -> {
            ParticleEffectPool.PooledEffect particleState = HealEffects.INSTANCE.getParticleState();

            return new PooledParticleEffect(particleState, spriteBatch, Vector2.Zero);
        });

        // Each death effect holds both team variants of the Terrorist skin's death animation, so
        // the team can be chosen later on a reused instance. When the supplier runs,
        // requireNonNull throws NullPointerException if either team has no death data.
        deathAnimPool = new CyclicPool<>(10, () -> {
            DeathAnimationData redDeathData = Objects.requireNonNull(SkinAssets.INSTANCE.get(Skin.Terrorist).getDeath().get(Team.Red)),
                    blueDeathData = Objects.requireNonNull(SkinAssets.INSTANCE.get(Skin.Terrorist).getDeath().get(Team.Blue));
            Texture redDeathTexture = redDeathData.getAnimation().asTexture(assetManager),
                    blueDeathTexture = blueDeathData.getAnimation().asTexture(assetManager);

            return new DeathAnimationEffect(redDeathTexture, blueDeathTexture,
                    spriteBatch, redDeathData, blueDeathData);
        });

        stripAnimPool = new CyclicPool<>(5, () ->
                new StripAnimEffect(StripAnimTexture.Companion.getTexture(assetManager), spriteBatch)
        );
    }

    /**
     * The getters return the live pools themselves, and EffectUpdater iterates them directly.
     */
    public CyclicPool<DroppedWeapon> getDroppedWeaponPool() {
        return droppedWeaponPool;
    }

    public CyclicPool<SmoothedSprite> getFlashPool() {
        return flashPool;
    }

    public CyclicPool<RotatingSprite> getSparkPool() {
        return sparkPool;
    }

    public CyclicPool<FrameAnimEffect> getFrameAnimPool() {
        return frameAnimPool;
    }

    public CyclicPool<PooledParticleEffect> getHealParticlePool() {
        return healParticlePool;
    }

    public CyclicPool<DeathAnimationEffect> getDeathAnimPool() {
        return deathAnimPool;
    }

    public CyclicPool<StripAnimEffect> getStripAnimPool() {
        return stripAnimPool;
    }

    /**
     * The flash sits distance units from position in the direction of rotation degrees. With
     * position (1, 1), distance 2 and rotation 90, the vector (2, 0) turns to (0, 2) and lands at
     * (1, 3).
     */
    public SmoothedSprite obtainFlash(Vector2 position, float distance, float rotation) {
        scratchVector2
                .set(distance, 0f)
                .rotateDeg(rotation)
                .add(position);

        SmoothedSprite sprite = flashPool.next();
        sprite.reset();
        sprite.setPosition(scratchVector2);

        return sprite;
    }

    /**
     * nextFloat is in [0, 1), so the offset is in [0.5, 1). With nextFloat 0.4, angle 0 and
     * position (3, 3), the spark lands at (3.7, 3).
     */
    public RotatingSprite obtainSpark(Vector2 position, float angle) {
        // The offset is 0.5 plus half of random.nextFloat(), so repeated sparks at one position do not all
        // land on the same point.
        Vector2 randomPos = scratchVector1
                .set(0.5f + 0.5f * random.nextFloat(), 0f)
                .rotateDeg(angle)
                .add(position);

        RotatingSprite sprite = sparkPool.next();
        sprite.reset();
        // The same angle sets the sprite's rotation and the direction of its offset, so the spark
        // faces the way it was pushed.
        sprite.setRotation(angle);
        sprite.setPosition(randomPos);

        return sprite;
    }

    /**
     * Returns null when start.dst(end) is at most tracerMinLength (1), so callers must check for
     * null. Longer beams are new AimIndicator objects and are not pooled.
     */
    public AimIndicator createBeam(Vector2 start, Vector2 end) {
        if (start.dst(end) <= tracerMinLength) {
            return null;
        }

        return new AimIndicator(start, end, shapeRenderer, spriteBatch, tracerMinLength);
    }

    /**
     * A reused death effect is reset and then given its position and rotation. The team is set
     * last, on an instance that holds the death data for both teams.
     */
    public DeathAnimationEffect obtainDeathAnim(Vector2 position, float rotation, Team team) {
        DeathAnimationEffect effect = deathAnimPool.next();
        effect.reset();
        effect.setPosition(position);
        effect.setRotation(rotation);
        effect.setTeam(team);

        return effect;
    }

    public DroppedWeapon obtainDroppedWeapon(int weaponId, Vector2 spawnPosition) {
        // Reset comes first to clear the reused weapon. Launch runs last, after the texture and
        // position are in place.
        DroppedWeapon weapon = droppedWeaponPool.next();
        weapon.reset();
        weapon.loadWeaponTexture(weaponId);
        weapon.setPosition(spawnPosition);
        weapon.launch();

        return weapon;
    }

    /**
     * start marks the effect playing and rewinds it to time 0, so its next tick draws the first
     * frame. The position is then copied into the effect's own vector.
     */
    public FrameAnimEffect obtainFrameAnim(Vector2 position) {
        FrameAnimEffect effect = frameAnimPool.next();
        effect.start();
        effect.setPosition(position);

        return effect;
    }

    /**
     * start resets the pooled particle effect and marks it playing. setPosition then moves the
     * underlying ParticleEffect directly.
     */
    public PooledParticleEffect obtainHealParticle(Vector2 position) {
        PooledParticleEffect effect = healParticlePool.next();
        effect.start();
        effect.setPosition(position);

        return effect;
    }

    /**
     * Every call plays the spawn sound once, including each respawn through onPlayerRespawned.
     * AssetManager.get requires the sound to be loaded already.
     */
    public StripAnimEffect obtainStripAnim(Vector2 position) {
        StripAnimEffect effect = stripAnimPool.next();
        effect.start();
        effect.setPosition(position);
        // The spawn effect comes with the spawn sound.
        assetManager.get(SoundAssets.getSpawnSound(), Sound.class).play();

        return effect;
    }

    /**
     * A respawned player gets the same spawn effect as a new one.
     */
    public void onPlayerRespawned(Vector2 position) {
        obtainStripAnim(position);
    }
}
