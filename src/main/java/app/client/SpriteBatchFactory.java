/*
 * Zero-argument function singleton behind ClientGame's lazy sprite batch; each invoke creates a
 * new SpriteBatch.
 */
package app.client;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SpriteBatchFactory extends Lambda implements Function0 {
    public static final SpriteBatchFactory INSTANCE = new SpriteBatchFactory();

    SpriteBatchFactory() {
        super(0);
    }

    @Override
    public final SpriteBatch invoke() {
        return new SpriteBatch();
    }
}
