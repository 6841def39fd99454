package app.sound;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.Disposable;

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
