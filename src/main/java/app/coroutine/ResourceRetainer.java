/*
 * Toggles a scene2d button's disabled state and its touchability together; both calls are
 * idempotent.
 */
package app.coroutine;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * Holds a button while what it waits for is not ready: retain disables it (its disabled look
 * shows and taps do nothing), release gives it back. Releasing a button that is not held changes
 * nothing, so release may run on every update.
 */
public final class ResourceRetainer {
    private ResourceRetainer() {
    }

    public static void retain(Button button) {
        button.setDisabled(true);
        // Touchable.disabled also keeps the stage from delivering any input event, such as hover,
        // to the button.
        button.setTouchable(Touchable.disabled);
    }

    public static void release(Button button) {
        button.setDisabled(false);
        button.setTouchable(Touchable.enabled);
    }
}
