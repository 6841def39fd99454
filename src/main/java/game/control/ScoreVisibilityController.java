/*
 * Forwards show and hide requests to a single listener. setListener replaces any earlier one, and
 * setVisible does nothing until a listener is set.
 */
package game.control;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreVisibilityController {

    private ScoreVisibilityListener listener;

    public final void setListener(ScoreVisibilityListener showScoreListener) {
        Intrinsics.checkNotNullParameter(showScoreListener, "showScoreListener");
        this.listener = showScoreListener;
    }

    public final void setVisible(boolean visible) {
        // Read once into a local, so the null check and the call use the same listener.
        ScoreVisibilityListener listener = this.listener;
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }

    public interface ScoreVisibilityListener {
        void onVisibilityChanged(boolean shouldBeVisible);
    }
}
