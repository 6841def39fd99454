/*
 * A pickup item with an index, position, physics body and sprite. Its state comes from a float
 * timer: available at 5.0 or more and active below that. resetTimer starts a new wait that
 * ThrowableItemUpdater advances.
 */
package game.entity;

import app.physics2.Locatable;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.Intrinsics;

public final class ThrowableItem implements Locatable {

    private final int index;
    private final Sprite sprite;
    private final Vector2 position;
    private final Body body;
    private float timer;
    public ThrowableItem(int index, TextureRegion textureRegion, Vector2 pos, Body body) {
        Intrinsics.checkNotNullParameter(textureRegion, "textureRegion");
        Intrinsics.checkNotNullParameter(pos, "position");
        Intrinsics.checkNotNullParameter(body, "body");
        this.index = index;
        // The position vector is kept as given, so later changes to it show in getPosition but not
        // in the sprite.
        this.position = pos;
        this.body = body;
        // Starting at 5.0 makes a new item count as available and inactive until resetTimer is
        // called.
        this.timer = 5.0F;

        Sprite s = new Sprite(textureRegion);

        // A centred origin plus origin-based positioning puts the sprite's middle on the item
        // position, set only here.
        s.setOriginCenter();
        s.setScale(0.010416667F);
        s.setOriginBasedPosition(getPosition().x, getPosition().y);
        this.sprite = s;
    }

    public final Sprite getSprite() {
        return this.sprite;
    }

    @Override
    public Vector2 getPosition() {
        return this.position;
    }

    @Override
    public boolean isActive() {
        // Active is the inverse of available, so timers from 0 to just under 5.0 count as active.
        return !isAvailable();
    }

    public final float getTimer() {
        return this.timer;
    }

    public final boolean isAvailable() {
        return this.timer >= 5.0f;
    }

    public final void setTimer(float timer) {
        this.timer = timer;
    }

    /**
     * After this the updater adds deltaTime each call. Five calls of 1.0 make the item available
     * again.
     */
    public void resetTimer() {
        this.timer = 0.0f;
    }

    public final int getIndex() {
        return this.index;
    }
}
