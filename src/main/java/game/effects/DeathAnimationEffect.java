/*
 * Plays a per-team death animation as one sprite drawn into a shared batch. Both team animations
 * are built up front. Each update picks the animation and data for the current team, sizes and
 * pivots the sprite to the current key frame, and puts that pivot at the stored position. It then
 * draws the sprite and advances the elapsed time. reset marks the effect playing and rewinds to
 * time zero; the playing flag does not gate drawing.
 */
package game.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import animation.FrameAnimation;

import app.physics2.Team;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.Texture;

import ru.fenrelix.client.assets.player.skin.DeathAnimationData;

public final class DeathAnimationEffect implements Effect2 {
    private final SpriteBatch batch;
    private final FrameAnimation redAnimation;
    private final FrameAnimation blueAnimation;
    private final DeathAnimationData redData;
    private final DeathAnimationData blueData;

    private final Sprite sprite;
    /**
     * Held by reference: the constructor keeps the caller's vector, and setPosition writes into
     * that vector rather than replacing it.
     */
    private final Vector2 position;
    private float rotation;
    private float time;

    /**
     * Defaults to Red; any other team value selects the blue animation and data.
     */
    private Team team = Team.Red;
    private boolean playing;

    public DeathAnimationEffect(Texture redTexture, Texture blueTexture, SpriteBatch spriteBatch, DeathAnimationData redDeathAnimationData, DeathAnimationData blueDeathAnimationData, Vector2 position, float rotation) {
        this.batch = spriteBatch;
        this.redData = redDeathAnimationData;
        this.blueData = blueDeathAnimationData;
        this.position = position;
        this.rotation = rotation;

        this.sprite = new Sprite();
        sprite.setScale(0.010416667f);

        redAnimation = new FrameAnimation(redTexture, redDeathAnimationData.getAnimation().getFrames(), redDeathAnimationData.getOrigin(), redDeathAnimationData.getAnimation().getEmptyFrames(), Animation.PlayMode.NORMAL);
        blueAnimation = new FrameAnimation(blueTexture, blueDeathAnimationData.getAnimation().getFrames(), blueDeathAnimationData.getOrigin(), blueDeathAnimationData.getAnimation().getEmptyFrames(), Animation.PlayMode.NORMAL);
    }

    public DeathAnimationEffect(Texture redTexture, Texture blueTexture, SpriteBatch spriteBatch, DeathAnimationData redDeathAnimationData, DeathAnimationData blueDeathAnimationData, Vector2 position) {
        this(redTexture, blueTexture, spriteBatch, redDeathAnimationData, blueDeathAnimationData, position, 0.0F);
    }

    public DeathAnimationEffect(Texture redTexture, Texture blueTexture, SpriteBatch spriteBatch, DeathAnimationData redDeathAnimationData, DeathAnimationData blueDeathAnimationData) {
        this(redTexture, blueTexture, spriteBatch, redDeathAnimationData, blueDeathAnimationData, new Vector2(), 0.0F);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void update(float delta) {
        DeathAnimationData currentData = team == Team.Red ? redData : blueData;
        FrameAnimation currentAnimation = team == Team.Red ? redAnimation : blueAnimation;

        TextureRegion frame = currentAnimation.getKeyFrame(time);

        sprite.setRegion(frame);

        // Size and origin follow each key frame, so frames of different pixel sizes keep the same
        // relative pivot. For example, origin (0.5, 0) on a 64x48 frame gives (32, 0).
        sprite.setSize(frame.getRegionWidth(), frame.getRegionHeight());

        sprite.setOrigin(currentData.getOrigin().x * frame.getRegionWidth(), currentData.getOrigin().y * frame.getRegionHeight());

        sprite.setRotation(rotation);
        // Must come after setOrigin, because the position is computed from the origin.
        sprite.setOriginBasedPosition(position.x, position.y);
        sprite.draw(batch);
        // Advanced after drawing, so the first draw after reset shows the frame at time zero.
        time += delta;
    }

    public void reset() {
        setPlaying(true);
        time = 0.0F;
    }

    @Override
    public void dispose() {

    }

    public final void setPosition(Vector2 position) {
        this.position.set(position);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final void setTeam(Team team) {
        this.team = team;
    }

}
