package game.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.n_2;

import animation.FrameAnimation;

import o0.o_2;

import x.l_2;

/**
 * Plays the same way as FrameAnimEffect, but with different FrameAnimation arguments.
 */
public final class StripAnimEffect implements Effect2 {
    private final l_2 texture;
    private final n_2 spriteBatch;
    private final o_2 position;

    private final Sprite sprite;

    private final FrameAnimation animation;
    private boolean playing;
    private float stateTime;

    public StripAnimEffect(l_2 texture, n_2 spriteBatch) {
        this(texture, spriteBatch, new o_2());
    }

    public StripAnimEffect(l_2 texture, n_2 spriteBatch, o_2 position) {
        this.texture = texture;
        this.spriteBatch = spriteBatch;
        this.position = position;

        sprite = new Sprite();
        sprite.R(1f / 96f);

        // NORMAL play mode runs the frames once, so update eventually sees the animation finished
        // and stops playback.
        animation = new FrameAnimation(texture, new o_2(7f, 1f),
                new o_2(0.5f, 0.5f), 0, Animation.PlayMode.NORMAL);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void update(float deltaTime) {
        // This is checked before drawing, so a finished strip draws nothing. It stays idle until
        // start rewinds stateTime.
        if (animation.isAnimationFinished(stateTime)) {
            setPlaying(false);

            return;
        }

        TextureRegion keyFrame = animation.getKeyFrame(stateTime);

        sprite.setRegion(keyFrame);
        sprite.T(keyFrame.c(), keyFrame.b());
        sprite.N();
        sprite.M(position.x, position.y);
        sprite.draw(spriteBatch);

        // Time advances after drawing, so the first update after start shows the frame at time 0.
        stateTime += deltaTime;
    }

    public void start() {
        setPlaying(true);
        stateTime = 0f;
    }

    public final void setPosition(o_2 position) {
        // The position field is final and owned here. The argument is passed to x instead of being
        // stored.
        this.position.x(position);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
