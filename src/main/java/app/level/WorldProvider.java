/*
 * Shared factory whose invoke returns a new World from WorldUtils.createEmptyWorld(); GameScreen
 * passes it to LazyKt.lazy for its world.
 */
package app.level;

import com.badlogic.gdx.physics.box2d.World;

import app.physics2.WorldUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class WorldProvider extends Lambda implements Function0 {
    public static final WorldProvider INSTANCE = new WorldProvider();

    WorldProvider() {
        super(0);
    }

    @Override
    public final World invoke() {
        return WorldUtils.createEmptyWorld();
    }
}
