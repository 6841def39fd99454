package game.effects;

import com.badlogic.gdx.utils.Disposable;

/**
 * Абстракция над основными методами эффектов
 */
public interface Effect2 extends Disposable {
    /**
     * Advances and draws one step. The pool updater calls this only while isPlaying returns true.
     */
    void update(float delta);

    boolean isPlaying();
}
