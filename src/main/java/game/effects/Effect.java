/*
 * Contract for effects that are updated each frame until they report finished.
 */
package game.effects;

import com.badlogic.gdx.utils.Disposable;

public interface Effect extends Disposable {
    public abstract boolean isFinished();

    public abstract void update(float delta);
}
