package game.control;

import game.entity.CameraFocus;

import j.k_2;

import o0.h_2;
import o0.o_2;

/**
 * Observer camera control: scrolling changes the camera field o, and dragging moves the aim
 * position.
 */
public class CameraInputAdapter extends k_2 {

    private final CameraFocus gameHolder;

    private DragTracker drag;

    private static class DragTracker {

        private final o_2 startPos;

        private final o_2 lastPos;

        private final o_2 current;

        public DragTracker() {
            this.startPos = new o_2();
            this.lastPos = new o_2();
            this.current = new o_2();
        }

        /**
         * The result is built from startPos and lastPos, both fixed at touchDown, plus the given
         * screen point.
         */
        public o_2 computeDelta(float screenX, float screenY) {
            return this.current.x(this.startPos).A(screenX, screenY).u(0.01f).v(1.0f, -1.0f).b(this.lastPos);
        }

        public void setLastPosition(o_2 lastPosition) {
            lastPos.x(lastPosition);
        }

        public void start(float screenX, float startY) {
            this.startPos.w(screenX, startY);
        }
    }

    public CameraInputAdapter(CameraFocus gameHolder) {
        this.gameHolder = gameHolder;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Each scroll unit adds 0.1 before h_2.c with 0.01 and 100. For example, o = 1 and amountY
        // = 2 gives 1.2.
        this.gameHolder.getCamera().o = h_2.c(this.gameHolder.getCamera().o + amountY * 0.1f, 0.01f, 100.0f);
        this.gameHolder.getCamera().e();
        return true;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // A fresh tracker for each touch, so every drag starts from the aim position at touchDown.
        this.drag = new DragTracker();
        this.drag.start(screenX, screenY);
        this.drag.setLastPosition(this.gameHolder.getAimPosition());
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        DragTracker drag = this.drag;
        // Without a prior touchDown the drag is not consumed and may reach other processors.
        if (drag != null) {
            o_2 current = drag.computeDelta(screenX, screenY);
            this.gameHolder.getAimPosition().x(current);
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
