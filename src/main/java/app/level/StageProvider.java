package app.level;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.coroutine.StageFactory;

import s1.a_2;

import util2.j_2;

/**
 * Shared factory instance; each invoke returns the result of StageFactory.create().
 */
final class StageProvider extends j_2 implements a_2 {
    public static final StageProvider INSTANCE = new StageProvider();

    StageProvider() {
        super(0);
    }

    @Override
    public final Stage invoke() {
        return StageFactory.create();
    }
}
