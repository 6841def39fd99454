package app.level;

import com.badlogic.gdx.physics.box2d.World;

import app.physics2.WorldUtils;

import s1.a_2;

import util2.j_2;

/**
 * Shared factory instance; each invoke returns a world from WorldUtils.createEmptyWorld().
 */
final class WorldProvider extends j_2 implements a_2 {
    public static final WorldProvider INSTANCE = new WorldProvider();

    WorldProvider() {
        super(0);
    }

    @Override
    public final World invoke() {
        return WorldUtils.createEmptyWorld();
    }
}
