/*
 * Turns pointer and scroll events into changes on a CameraFocus. A press creates a DragTracker
 * that holds the press point and a copy of the aim position at that moment. Each drag then sets
 * the aim to that saved aim plus the scaled offset from the press point, and a release drops the
 * tracker. Because every drag is measured from the press rather than from the previous event, the
 * aim follows the pointer's total travel.
 */
package game.control;

import game.entity.CameraFocus;

import com.badlogic.gdx.InputAdapter;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Observer camera control: scrolling changes the camera field zoom, and dragging moves the aim
 * position.
 */
public class CameraInputAdapter extends InputAdapter {

    private final CameraFocus gameHolder;

    /**
     * Null whenever no press is in progress, so touchDragged ignores drags whose press it did not
     * see.
     */
    private DragTracker drag;

    private static class DragTracker {

        private final Vector2 startPos;

        private final Vector2 lastPos;

        private final Vector2 current;

        public DragTracker() {
            this.startPos = new Vector2();
            this.lastPos = new Vector2();
            this.current = new Vector2();
        }

        public Vector2 computeDelta(float screenX, float screenY) {
            // The offset is press point minus current point, scaled by 0.01, with y flipped
            // because screen y grows downward. Example: a press at (100, 100) with saved aim (2,
            // 3) and the pointer now at (50, 150) gives (50, -50), then (0.5, -0.5), then (0.5,
            // 0.5), so the aim becomes (2.5, 3.5). The returned vector is the tracker's own and is
            // reused on every call.
            return this.current.set(this.startPos).sub(screenX, screenY).scl(0.01f).scl(1.0f, -1.0f).add(this.lastPos);
        }

        public void setLastPosition(Vector2 lastPosition) {
            lastPos.set(lastPosition);
        }

        public void start(float screenX, float startY) {
            this.startPos.set(screenX, startY);
        }
    }

    public CameraInputAdapter(CameraFocus gameHolder) {
        this.gameHolder = gameHolder;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Each scroll unit adds 0.1 before MathUtils.clamp with 0.01 and 100. For example, zoom = 1 and amountY
        // = 2 gives 1.2.
        this.gameHolder.getCamera().zoom = MathUtils.clamp(this.gameHolder.getCamera().zoom + amountY * 0.1f, 0.01f, 100.0f);
        this.gameHolder.getCamera().update();
        return true;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Each press gets a fresh tracker, so the start point of an earlier drag cannot carry
        // over.
        this.drag = new DragTracker();
        this.drag.start(screenX, screenY);
        this.drag.setLastPosition(this.gameHolder.getAimPosition());
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        DragTracker drag = this.drag;
        if (drag != null) {
            Vector2 current = drag.computeDelta(screenX, screenY);
            // Copies the values into the focus's aim vector, so the aim never holds the tracker's
            // reference.
            this.gameHolder.getAimPosition().set(current);
            return true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        this.drag = null;
        return true;
    }
}
