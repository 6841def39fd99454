/*
 * Zero-argument function that returns a new SpriteBatch on every invoke; its shared INSTANCE is
 * handed to LazyKt.lazy so a batch is built only on first access.
 */
package game.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ArcRendererFactory extends Lambda implements Function0 {
    public static final ArcRendererFactory INSTANCE = new ArcRendererFactory();

    ArcRendererFactory() {
        super(0);
    }

    @Override
    public final SpriteBatch invoke() {
        return new SpriteBatch();
    }
}
