/*
 * Kotlin Function0 singleton passed to LazyKt.lazy in ClientGame, which decides when invoke runs.
 */
package app.client;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Factory behind ClientGame.getShapeRenderer; each invoke builds a new ShapeRenderer.
 */
final class StateFactory extends Lambda implements Function0 {
    /**
     * Shared instance; constructing it creates no renderer.
     */
    public static final StateFactory INSTANCE = new StateFactory();

    StateFactory() {
        super(0);
    }

    @Override
    public final ShapeRenderer invoke() {
        return new ShapeRenderer();
    }
}
