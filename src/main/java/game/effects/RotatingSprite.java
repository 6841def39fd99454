/*
 * Draws one texture as a sprite that pivots around its top center. Its position and heading are
 * set from outside, and update only draws it.
 */
package game.effects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.Texture;

public final class RotatingSprite implements Effect2 {
    private boolean playing;
    private final SpriteBatch spriteBatch;
    private final Sprite sprite;

    public RotatingSprite(Texture texture, SpriteBatch spriteBatch, Vector2 position) {
        this.spriteBatch = spriteBatch;
        Sprite created = new Sprite(texture);
        created.setScale(0.010416667F);
        // rotate around the top center of the sprite
        created.setOrigin(created.getWidth() * 0.5F, created.getHeight() * 1.0F);
        this.sprite = created;
        this.sprite.setOriginBasedPosition(position.x, position.y);
    }

    public RotatingSprite(Texture texture, SpriteBatch spriteBatch) {
        // Vector2.Zero is only read here, which puts the pivot at the origin.
        this(texture, spriteBatch, Vector2.Zero);
    }

    @Override
    public void update(float delta) {
        // Draws whether or not playing is set.
        sprite.draw(spriteBatch);
    }

    public void reset() {
        setPlaying(true);
    }

    @Override
    public void dispose() {
    }

    public final void setPosition(Vector2 position) {
        sprite.setOriginBasedPosition(position.x, position.y);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public final void setRotation(float angle) {
        // The sprite body hangs below its pivot, along -y. Adding 90 degrees turns it to +x at
        // angle 0, so the body points along the given angle.
        sprite.setRotation(angle + 90);
    }
}
