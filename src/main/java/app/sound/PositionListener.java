package app.sound;

import o0.Vector2;

import s0.Disposable;

/**
 * Extends Disposable, so every implementor must also provide dispose.
 */
public interface PositionListener extends Disposable {
    void onEnter();
    void onExit();
    void onReset();

    void onPositionChanged(Vector2 position);

    void onPositionSet(Vector2 position);

    void onTick();

    void onPositionReached(Vector2 position);
}
