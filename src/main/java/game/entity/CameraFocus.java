/*
 * Holds what an orthographic camera should follow: a position plus either a player or a nickname,
 * along with a separate aim vector and an optional running tween.
 */
package game.entity;

import com.badlogic.gdx.math.Vector2;

import app.animation.TweenAnimation;

import com.badlogic.gdx.graphics.OrthographicCamera;

import kotlin.jvm.internal.Intrinsics;

public final class CameraFocus {
    /**
     * Stores the caller's vector itself, not a copy, so later changes to that vector move the
     * focus.
     */
    private Vector2 targetPosition;
    /**
     * Each setter clears whichever of targetPlayer and targetName it does not set, so at most one
     * is non-null. Both are null until a setter runs.
     */
    private Player targetPlayer;
    private String targetName;
    /**
     * Null when no tween is set, and setCurrentTween accepts null.
     */
    private TweenAnimation currentTween;
    private final OrthographicCamera camera;
    /**
     * A final vector that callers change in place through getAimPosition.
     */
    private final Vector2 aimPosition;

    public CameraFocus(OrthographicCamera camera) {
        Intrinsics.checkNotNullParameter(camera, "camera");
        this.camera = camera;
        this.aimPosition = new Vector2();
    }

    public final TweenAnimation getCurrentTween() {
        return this.currentTween;
    }

    public final OrthographicCamera getCamera() {
        return this.camera;
    }

    public final Vector2 getAimPosition() {
        return this.aimPosition;
    }

    public final Player getTargetPlayer() {
        return this.targetPlayer;
    }

    public final String getTargetName() {
        return this.targetName;
    }

    public final Vector2 getTargetPosition() {
        return this.targetPosition;
    }

    public final void setCurrentTween(TweenAnimation tweenAnimation) {
        this.currentTween = tweenAnimation;
    }

    public final void setTargetPlayer(Vector2 position, Player playerEntity) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(playerEntity, "playerEntity");
        this.targetPlayer = playerEntity;
        this.targetPosition = position;
        this.targetName = null;
    }

    public final void setTargetName(Vector2 position, String nickName) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        this.targetPosition = position;
        this.targetPlayer = null;
        this.targetName = nickName;
    }
}
