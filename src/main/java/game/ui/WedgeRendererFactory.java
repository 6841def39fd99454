/*
 * Zero-argument function that creates a new ShapeRenderer on each call; its single INSTANCE is the
 * initializer GrenadeJoystick passes to LazyKt.lazy for the wedge renderer.
 */
package game.ui;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WedgeRendererFactory extends Lambda implements Function0 {
    public static final WedgeRendererFactory INSTANCE = new WedgeRendererFactory();

    WedgeRendererFactory() {
        super(0);
    }

    /**
     * Invoked when result is needed
     */
    @Override
    public final ShapeRenderer invoke() {
        return new ShapeRenderer();
    }
}
