package h0;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

/**
 * Turns touch events of pointers 0 and 1 into tap, long press, drag, fling and two-pointer
 * callbacks on the listener. Higher pointers are ignored and return false.
 */
public class a_2 extends InputAdapter {

    public interface GestureListener {

        /** Called when a two-pointer gesture ends. */
        void pinchStop();

        /** Called while two pointers move; the first two points are the positions when the second pointer went down. */
        boolean pinch(Vector2 initialFirst, Vector2 initialSecond, Vector2 first, Vector2 second);

        /** Called on release with the averaged velocity in pixels per second. */
        boolean fling(float velocityX, float velocityY, int button);

        /** Called when a pointer stays down inside the tap area for the press delay. */
        boolean longPress(float x, float y);

        /** Called on every pointer down. */
        boolean touchDown(float x, float y, int pointer, int button);

        /** Called when a pointer is dragged outside the tap area. */
        boolean pan(float x, float y, float deltaX, float deltaY);

        /** Called on release after a drag. */
        boolean panStop(float x, float y, int pointer, int button);

        /** Called while two pointers move, with their start and current distance. */
        boolean zoom(float initialDistance, float distance);

        /** Called on release inside the tap area, with the number of taps in a row. */
        boolean tap(float x, float y, int count, int button);
    }

    public abstract static class GestureAdapter implements GestureListener {

        @Override
        public void pinchStop() {}

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }
    }

    // true while the touch stays inside the tap area
    private boolean inTapRectangle;
    private int tapCount;
    private long lastTapTime;
    private float lastTapX;
    private float lastTapY;
    private int lastTapButton;
    private int lastTapPointer;
    // set once the delayed press has fired or the touch was cancelled
    boolean longPressFired;
    // true while two pointers are down
    private boolean pinching;
    // true while dragging
    private boolean panning;
    private float tapRectangleCenterX;
    private float tapRectangleCenterY;
    private long touchDownTime;
    private final VelocityTracker tracker = new VelocityTracker();
    Vector2 pointer1 = new Vector2();
    private final Vector2 pointer2 = new Vector2();
    private final Vector2 initialPointer1 = new Vector2();
    private final Vector2 initialPointer2 = new Vector2();
    private final Timer.Task longPressTask = new Timer.Task() {
        @Override
        public void run() {
            if (!a_2.this.longPressFired) {
                Vector2 start = a_2.this.pointer1;
                a_2.this.longPressFired = a_2.this.listener.longPress(start.x, start.y);
            }
        }
    };
    private float tapRectangleWidth;
    private float tapRectangleHeight;
    private long tapCountInterval;
    private float longPressSeconds;
    private long maxFlingDelay;
    final GestureListener listener;

    public a_2(float tapSize, float tapInterval, float pressDelay, float flingDelay, GestureListener listener) {
        this(tapSize, tapSize, tapInterval, pressDelay, flingDelay, listener);
    }

    /**
     * @param tapWidth    half width of the tap area around the down position
     * @param tapHeight   half height of the tap area around the down position
     * @param tapInterval seconds within which taps are counted together
     * @param pressDelay  seconds before a held touch is reported
     * @param flingDelay  seconds after the down within which a release reports its velocity
     */
    public a_2(float tapWidth, float tapHeight, float tapInterval, float pressDelay, float flingDelay, GestureListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }
        tapRectangleWidth = tapWidth;
        tapRectangleHeight = tapHeight;
        // Kept in nanoseconds, so a 0.4 s interval becomes 400000000.
        tapCountInterval = (long) (tapInterval * 1E09F);
        longPressSeconds = pressDelay;
        maxFlingDelay = (long) (flingDelay * 1E09F);
        this.listener = listener;
    }

    public void setTapSquareSize(float tapSize) {
        setTapRectangleSize(tapSize, tapSize);
    }

    public void setTapRectangleSize(float tapWidth, float tapHeight) {
        tapRectangleWidth = tapWidth;
        tapRectangleHeight = tapHeight;
    }

    /**
     * The bounds are strict: with a half width of 20, a move of exactly 20 pixels already counts
     * as outside.
     */
    private boolean isWithinTapRectangle(float currentX, float currentY, float startX, float startY) {
        return Math.abs(currentX - startX) < tapRectangleWidth && Math.abs(currentY - startY) < tapRectangleHeight;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return touchDown((float) screenX, (float) screenY, pointer, button);
    }

    public boolean touchDown(float screenX, float screenY, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        if (pointer == 0) {
            pointer1.set(screenX, screenY);
            long downTime = touchDownTime = Gdx.input.getCurrentEventTime();
            tracker.start(screenX, screenY, downTime);
            if (Gdx.input.isTouched(1)) {
                inTapRectangle = false;
                pinching = true;
                initialPointer1.set(pointer1);
                initialPointer2.set(pointer2);
                longPressTask.cancel();
            } else {
                inTapRectangle = true;
                pinching = false;
                // This is the only place longPressFired is cleared. After a handled press or a cancel, drags
                // and releases report nothing until the next single down.
                longPressFired = false;
                tapRectangleCenterX = screenX;
                tapRectangleCenterY = screenY;
                if (!longPressTask.isScheduled()) {
                    Timer.schedule(longPressTask, longPressSeconds);
                }
            }
        } else {
            // second pointer
            pointer2.set(screenX, screenY);
            inTapRectangle = false;
            pinching = true;
            initialPointer1.set(pointer1);
            initialPointer2.set(pointer2);
            longPressTask.cancel();
        }
        return listener.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        cancel();
        return super.touchCancelled(screenX, screenY, pointer, button);
    }

    public void cancel() {
        longPressTask.cancel();
        longPressFired = true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return touchDragged((float) screenX, (float) screenY, pointer);
    }

    public boolean touchDragged(float screenX, float screenY, int pointer) {
        if (pointer > 1) {
            return false;
        }
        if (longPressFired) {
            return false;
        }
        if (pointer == 0) {
            pointer1.set(screenX, screenY);
        } else {
            pointer2.set(screenX, screenY);
        }
        if (pinching) {
            boolean pinched = listener.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
            // pinch is evaluated first so it always runs, and zoom's result is then ORed in without
            // skipping pinch.
            return listener.zoom(initialPointer1.dst(initialPointer2), pointer1.dst(pointer2)) || pinched;
        }
        tracker.update(screenX, screenY, Gdx.input.getCurrentEventTime());
        // Leaving the tap area cancels the press and turns the touch into a drag until the next
        // down.
        if (inTapRectangle && !isWithinTapRectangle(screenX, screenY, tapRectangleCenterX, tapRectangleCenterY)) {
            longPressTask.cancel();
            inTapRectangle = false;
        }
        if (!inTapRectangle) {
            panning = true;
            return listener.pan(screenX, screenY, tracker.deltaX, tracker.deltaY);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return touchUp((float) screenX, (float) screenY, pointer, button);
    }

    public boolean touchUp(float screenX, float screenY, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        if (inTapRectangle && !isWithinTapRectangle(screenX, screenY, tapRectangleCenterX, tapRectangleCenterY)) {
            inTapRectangle = false;
        }
        boolean wasPanning = panning;
        panning = false;
        longPressTask.cancel();
        if (longPressFired) {
            return false;
        }
        if (inTapRectangle) {
            // count taps in a row with the same pointer and button, close in time and place
            if (lastTapButton != button || lastTapPointer != pointer || TimeUtils.nanoTime() - lastTapTime > tapCountInterval || !isWithinTapRectangle(screenX, screenY, lastTapX, lastTapY)) {
                tapCount = 0;
            }
            tapCount++;
            lastTapTime = TimeUtils.nanoTime();
            lastTapX = screenX;
            lastTapY = screenY;
            lastTapButton = button;
            lastTapPointer = pointer;
            touchDownTime = 0L;
            return listener.tap(screenX, screenY, tapCount, button);
        }
        if (pinching) {
            pinching = false;
            listener.pinchStop();
            // The remaining pointer keeps panning. The tracker restarts at its last position so
            // the next delta starts there instead of jumping.
            panning = true;
            // continue tracking with the pointer that is still down
            if (pointer == 0) {
                tracker.start(pointer2.x, pointer2.y, Gdx.input.getCurrentEventTime());
            } else {
                tracker.start(pointer1.x, pointer1.y, Gdx.input.getCurrentEventTime());
            }
            return false;
        }
        boolean handled;
        // panning was cleared above, so this reports a pan end whenever a drag was under way.
        if (wasPanning && !panning) {
            handled = listener.panStop(screenX, screenY, pointer, button);
        } else {
            handled = false;
        }
        long time = Gdx.input.getCurrentEventTime();
        // Velocity is reported only when the release comes within flingDelay of the first
        // pointer's down. With 0.15 s, a 0.2 s hold reports none.
        if (time - touchDownTime <= maxFlingDelay) {
            tracker.update(screenX, screenY, time);
            // fling is called first so it runs even when panStop already handled the release.
            handled = listener.fling(tracker.getVelocityX(), tracker.getVelocityY(), button) || handled;
        }
        touchDownTime = 0L;
        return handled;
    }

    public boolean isPanning() {
        return panning;
    }

    /**
     * Drops the current touch without reporting anything: it cancels the press, ends a drag and
     * clears the tap state.
     */
    public void reset() {
        longPressTask.cancel();
        touchDownTime = 0L;
        panning = false;
        inTapRectangle = false;
        tracker.lastTime = 0L;
    }

    // keeps the last movements of a pointer to average its velocity
    static class VelocityTracker {
        float lastX;
        float lastY;
        float deltaX;
        float deltaY;
        long lastTime;
        int numSamples;
        /**
         * This is a ring buffer of the last 10 samples. numSamples counts every sample, and numSamples % 10 picks
         * the slot to overwrite.
         */
        int sampleSize = 10;
        float[] meanX = new float[10];
        float[] meanY = new float[10];
        long[] meanTime = new long[10];

        private float getAverage(float[] values, int available) {
            int min = Math.min(sampleSize, available);
            float sum = 0.0F;
            for (int index = 0; index < min; index++) {
                sum += values[index];
            }
            // With no samples this is 0/0, which is NaN, but getVelocityX and getVelocityY return 0 before using it
            // because the mean time is also 0.
            return sum / min;
        }

        private long getAverage(long[] values, int available) {
            int min = Math.min(sampleSize, available);
            long sum = 0L;
            for (int index = 0; index < min; index++) {
                sum += values[index];
            }
            if (min == 0) {
                return 0L;
            }
            return sum / min;
        }

        /**
         * Mean delta over mean elapsed seconds. For example, samples of 5 pixels each 16000000 ns
         * apart give 5 / 0.016 = 312.5 pixels per second.
         */
        public float getVelocityX() {
            float meanDelta = getAverage(meanX, numSamples);
            float meanSeconds = getAverage(meanTime, numSamples) / 1E09F;
            if (meanSeconds == 0.0F) {
                return 0.0F;
            }
            return meanDelta / meanSeconds;
        }

        public float getVelocityY() {
            float meanDelta = getAverage(meanY, numSamples);
            float meanSeconds = getAverage(meanTime, numSamples) / 1E09F;
            if (meanSeconds == 0.0F) {
                return 0.0F;
            }
            return meanDelta / meanSeconds;
        }

        /**
         * Starts a new track. The first update call measures its delta and time from these values.
         */
        public void start(float startX, float startY, long time) {
            lastX = startX;
            lastY = startY;
            deltaX = 0.0F;
            deltaY = 0.0F;
            numSamples = 0;
            for (int index = 0; index < sampleSize; index++) {
                meanX[index] = 0.0F;
                meanY[index] = 0.0F;
                meanTime[index] = 0L;
            }
            lastTime = time;
        }

        public void update(float newX, float newY, long time) {
            float stepX = deltaX = newX - lastX;
            float stepY = deltaY = newY - lastY;
            lastX = newX;
            lastY = newY;
            long elapsed = time - lastTime;
            lastTime = time;
            int count = numSamples;
            int index = count % sampleSize;
            meanX[index] = stepX;
            meanY[index] = stepY;
            meanTime[index] = elapsed;
            numSamples = count + 1;
        }
    }
}
