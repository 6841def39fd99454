/*
 * Shared factory whose invoke returns a new Stage from StageFactory.create(); GameScreen passes it
 * to LazyKt.lazy for its stage.
 */
package app.level;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.coroutine.StageFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class StageProvider extends Lambda implements Function0 {
    public static final StageProvider INSTANCE = new StageProvider();

    StageProvider() {
        super(0);
    }

    @Override
    public final Stage invoke() {
        return StageFactory.create();
    }
}
