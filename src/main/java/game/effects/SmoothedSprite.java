/*
 * Draws a sprite centered on a point that grows from nothing to full world size over five seconds
 * with smoother easing. The tween drives the scale through the interpolator callback. update
 * advances the tween before drawing, and reset restarts it and marks the effect playing.
 */
package game.effects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animation2.FloatInterpolator;

import app.animation.TweenAnimation;

import kotlin.Unit;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.Texture;

public final class SmoothedSprite implements Effect2 {
    private boolean playing;
    private final SpriteBatch spriteBatch;
    private final Sprite sprite;
    private final TweenAnimation tween;

    public SmoothedSprite(Texture texture, SpriteBatch spriteBatch, Vector2 position) {
        this.spriteBatch = spriteBatch;
        sprite = new Sprite(texture);
        // A centered origin makes the sprite grow around its middle and lets
        // setOriginBasedPosition put that middle on the position.
        sprite.setOriginCenter();
        // scales the sprite from 0 to 1/96 (pixels to world units)
        FloatInterpolator interpolator = new FloatInterpolator(0.0F, 1.0F, scale -> {
            sprite.setScale(((Number) scale).floatValue() * 0.010416667F);
            return Unit.INSTANCE;
        });
        tween = new TweenAnimation.Builder(interpolator)
                .duration(5.0F)
                .repeatCount(1)
                .interpolation(Interpolation.smoother)
                .build();
        // Called after setOriginCenter, because the placement depends on the origin.
        setPosition(position);
    }

    public SmoothedSprite(Texture texture, SpriteBatch spriteBatch) {
        this(texture, spriteBatch, Vector2.Zero);
    }

    @Override
    public void update(float delta) {
        // The tween runs first, so each draw uses this frame's scale.
        tween.update(delta);
        sprite.draw(spriteBatch);
    }

    @Override
    public void dispose() {
    }

    public void reset() {
        tween.reset();
        setPlaying(true);
    }

    public final void setPosition(Vector2 position) {
        sprite.setOriginBasedPosition(position.x, position.y);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
