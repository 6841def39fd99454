package game.effects;

import s0.r_2;

/**
 * Абстракция над основными методами эффектов
 */
public interface Effect2 extends r_2 {
    /**
     * Advances and draws one step. The pool updater calls this only while isPlaying returns true.
     */
    void update(float deltaeffect);

    boolean isPlaying();
}
