/*
 * Carries one shot hit: the position where it landed and the physics body it struck, which can be
 * replaced later or left null, plus a check for whether that body is the player's.
 */
package ru.fenrelix.core.weapon;

import com.badlogic.gdx.physics.box2d.Body;

import com.badlogic.gdx.math.Vector2;

import app.physics2.WorldUtils;

public final class HitData {

    private final Vector2 hitPosition;
    private Body hitBody;

    public HitData(Vector2 hitPosition, Body hitBody) {
        this.hitPosition = hitPosition;
        this.hitBody = hitBody;
    }

    public final Body getHitBody() {
        return this.hitBody;
    }

    public final Vector2 getHitPosition() {
        return this.hitPosition;
    }

    /**
     * A null body counts as not hitting the player, so WorldUtils is only asked about a real body.
     */
    public final boolean isHitPlayer() {
        Body body = this.hitBody;
        return body != null && WorldUtils.isPlayerBody(body);
    }

    public final void setHitBody(Body body) {
        this.hitBody = body;
    }
}
