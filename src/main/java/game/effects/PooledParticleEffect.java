package game.effects;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.math.Vector2;

/**
 * Wraps one ParticleEffect. The position is not stored here; it is applied straight to the
 * particle effect.
 */
public final class PooledParticleEffect implements Effect2 {
    private final ParticleEffect particleEffect;
    private final SpriteBatch spriteBatch;

    private boolean playing;

    public PooledParticleEffect(ParticleEffect particleEffect, SpriteBatch spriteBatch) {
        this(particleEffect, spriteBatch, Vector2.Zero);
    }

    public PooledParticleEffect(ParticleEffect particleEffect, SpriteBatch spriteBatch, Vector2 position) {
        this.particleEffect = particleEffect;
        this.spriteBatch = spriteBatch;
        setPosition(position);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void update(float deltaTime) {
        // Drawn with deltaTime before the check, so the last step is still rendered on the update
        // where isComplete() becomes true.
        particleEffect.draw(spriteBatch, deltaTime);

        if (particleEffect.isComplete()) {
            setPlaying(false);
        }
    }

    public void start() {
        // reset runs before playing is set, so the particle effect restarts before the updater can
        // tick it.
        particleEffect.reset();
        setPlaying(true);
    }

    public final void setPosition(Vector2 position) {
        particleEffect.setPosition(position.x, position.y);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
