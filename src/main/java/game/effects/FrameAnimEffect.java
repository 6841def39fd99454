/*
 * Plays a sprite-sheet animation once, centered on a stored position, drawing one frame per update
 * into the shared sprite batch until the animation ends. start rewinds and enables it, setPosition
 * places it, and update draws and advances time. Once the animation is finished, update clears the
 * playing flag so EffectUpdater stops ticking it.
 */
package game.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animation.FrameAnimation;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.Texture;

/**
 * Анимация, игравшая по фреймам, отображалась в спрайте
 */
public final class FrameAnimEffect implements Effect2 {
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

    public FrameAnimEffect(Texture texture, SpriteBatch spriteBatch) {
        this(texture, spriteBatch, new Vector2());
    }

    public FrameAnimEffect(Texture texture, SpriteBatch spriteBatch, Vector2 position) {
        this.texture = texture;
        this.spriteBatch = spriteBatch;
        this.position = position;

        sprite = new Sprite();
        // Size is set in texture pixels in update, so this scale makes a 96-pixel frame one world
        // unit wide.
        sprite.setScale(1f / 96f);

        animation = new FrameAnimation
                (texture, new Vector2(5f, 5f), new Vector2(0.5f, 0.5f), 1, Animation.PlayMode.NORMAL);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void update(float deltaTime) {
        // The check uses the time from before this step. The first update after start draws the
        // frame at time 0, and the update after the last frame draws nothing.
        if (animation.isAnimationFinished(stateTime)) {
            setPlaying(false);

            return;
        }

        TextureRegion keyFrame = animation.getKeyFrame(stateTime);

        sprite.setRegion(keyFrame);
        sprite.setSize(keyFrame.getRegionWidth(), keyFrame.getRegionHeight());
        // The origin must be set after the size because it comes from the current size. The next
        // line then puts the frame's center on position.
        sprite.setOriginCenter();
        sprite.setOriginBasedPosition(position.x, position.y);
        sprite.draw(spriteBatch);

        stateTime += deltaTime;
    }

    public void start() {
        setPlaying(true);
        stateTime = 0f;
    }

    public final void setPosition(Vector2 position) {
        // The position field is final and owned by this effect. The argument is passed to set
        // instead of replacing the field.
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
