/*
 * Plays a one-shot strip animation through the same draw loop as FrameAnimEffect; only the
 * FrameAnimation arguments it is built with differ. It draws centered on its own position vector
 * at 1/96 scale and advances time after drawing. When the animation is finished it clears playing,
 * which stops EffectUpdater from ticking it.
 */
package game.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animation.FrameAnimation;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.Texture;

public final class StripAnimEffect implements Effect2 {
    private final Texture texture;
    private final SpriteBatch spriteBatch;
    private final Vector2 position;

    private final Sprite sprite;

    private final FrameAnimation animation;
    /**
     * Starts false, so the effect stays idle until start is called.
     */
    private boolean playing;
    private float stateTime;

    public StripAnimEffect(Texture texture, SpriteBatch spriteBatch) {
        this(texture, spriteBatch, new Vector2());
    }

    public StripAnimEffect(Texture texture, SpriteBatch spriteBatch, Vector2 position) {
        this.texture = texture;
        this.spriteBatch = spriteBatch;
        this.position = position;

        sprite = new Sprite();
        sprite.setScale(1f / 96f);

        animation = new FrameAnimation(texture, new Vector2(7f, 1f),
                new Vector2(0.5f, 0.5f), 0, Animation.PlayMode.NORMAL);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void update(float deltaTime) {
        // Checked before drawing, so an update whose time is past the end only marks the effect
        // stopped and draws nothing.
        if (animation.isAnimationFinished(stateTime)) {
            setPlaying(false);

            return;
        }

        TextureRegion keyFrame = animation.getKeyFrame(stateTime);

        sprite.setRegion(keyFrame);
        sprite.setSize(keyFrame.getRegionWidth(), keyFrame.getRegionHeight());
        sprite.setOriginCenter();
        sprite.setOriginBasedPosition(position.x, position.y);
        // Time advances only after drawing, so each frame drawn is the one for the time before
        // this delta.
        sprite.draw(spriteBatch);

        stateTime += deltaTime;
    }

    public void start() {
        setPlaying(true);
        // Rewinding to 0 lets a reused instance replay from its first frame.
        stateTime = 0f;
    }

    public final void setPosition(Vector2 position) {
        // The position field is final and owned here. The argument is passed to set instead of being
        // stored.
        this.position.set(position);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
