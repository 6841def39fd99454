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

    public interface c_2 {

        /** Called when a two-pointer gesture ends. */
        void a();

        /** Called while two pointers move; the first two points are the positions when the second pointer went down. */
        boolean b(Vector2 initialFirst, Vector2 initialSecond, Vector2 first, Vector2 second);

        /** Called on release with the averaged velocity in pixels per second. */
        boolean c(float velocityX, float velocityY, int button);

        /** Called when a pointer stays down inside the tap area for the press delay. */
        boolean d(float x, float y);

        /** Called on every pointer down. */
        boolean e(float x, float y, int pointer, int button);

        /** Called when a pointer is dragged outside the tap area. */
        boolean f(float x, float y, float deltaX, float deltaY);

        /** Called on release after a drag. */
        boolean g(float x, float y, int pointer, int button);

        /** Called while two pointers move, with their start and current distance. */
        boolean h(float initialDistance, float distance);

        /** Called on release inside the tap area, with the number of taps in a row. */
        boolean i(float x, float y, int count, int button);
    }

    public abstract static class b_2 implements c_2 {

        @Override
        public void a() {}

        @Override
        public boolean e(float x, float y, int pointer, int button) {
            return false;
        }
    }

    // true while the touch stays inside the tap area
    private boolean j_3;
    private int k;
    private long l;
    private float m;
    private float n;
    private int o;
    private int p;
    // set once the delayed press has fired or the touch was cancelled
    boolean q;
    // true while two pointers are down
    private boolean r;
    // true while dragging
    private boolean s;
    private float u;
    private float v;
    private long w;
    private final d_2 t = new d_2();
    Vector2 x = new Vector2();
    private final Vector2 y = new Vector2();
    private final Vector2 z = new Vector2();
    private final Vector2 A = new Vector2();
    private final Timer.Task B = new Timer.Task() {
        @Override
        public void run() {
            if (!a_2.this.q) {
                Vector2 start = a_2.this.x;
                a_2.this.q = a_2.this.d.d(start.x, start.y);
            }
        }
    };
    private float e;
    private float f;
    private long g;
    private float h;
    private long i;
    final c_2 d;

    public a_2(float tapSize, float tapInterval, float pressDelay, float flingDelay, c_2 listener) {
        this(tapSize, tapSize, tapInterval, pressDelay, flingDelay, listener);
    }

    /**
     * @param tapWidth    half width of the tap area around the down position
     * @param tapHeight   half height of the tap area around the down position
     * @param tapInterval seconds within which taps are counted together
     * @param pressDelay  seconds before a held touch is reported
     * @param flingDelay  seconds after the down within which a release reports its velocity
     */
    public a_2(float tapWidth, float tapHeight, float tapInterval, float pressDelay, float flingDelay, c_2 listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }
        e = tapWidth;
        f = tapHeight;
        // Kept in nanoseconds, so a 0.4 s interval becomes 400000000.
        g = (long) (tapInterval * 1E09F);
        h = pressDelay;
        i = (long) (flingDelay * 1E09F);
        d = listener;
    }

    public void y(float tapSize) {
        s(tapSize, tapSize);
    }

    public void s(float tapWidth, float tapHeight) {
        e = tapWidth;
        f = tapHeight;
    }

    /**
     * The bounds are strict: with a half width of 20, a move of exactly 20 pixels already counts
     * as outside.
     */
    private boolean m(float currentX, float currentY, float startX, float startY) {
        return Math.abs(currentX - startX) < e && Math.abs(currentY - startY) < f;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return C(screenX, screenY, pointer, button);
    }

    public boolean C(float screenX, float screenY, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        if (pointer == 0) {
            x.set(screenX, screenY);
            long downTime = w = Gdx.input.getCurrentEventTime();
            t.e(screenX, screenY, downTime);
            if (Gdx.input.isTouched(1)) {
                j_3 = false;
                r = true;
                z.set(x);
                A.set(y);
                B.cancel();
            } else {
                j_3 = true;
                r = false;
                // This is the only place q is cleared. After a handled press or a cancel, drags
                // and releases report nothing until the next single down.
                q = false;
                u = screenX;
                v = screenY;
                if (!B.isScheduled()) {
                    Timer.schedule(B, h);
                }
            }
        } else {
            // second pointer
            y.set(screenX, screenY);
            j_3 = false;
            r = true;
            z.set(x);
            A.set(y);
            B.cancel();
        }
        return d.e(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        d();
        return super.touchCancelled(screenX, screenY, pointer, button);
    }

    public void d() {
        B.cancel();
        q = true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return G(screenX, screenY, pointer);
    }

    public boolean G(float screenX, float screenY, int pointer) {
        if (pointer > 1) {
            return false;
        }
        if (q) {
            return false;
        }
        if (pointer == 0) {
            x.set(screenX, screenY);
        } else {
            y.set(screenX, screenY);
        }
        if (r) {
            boolean pinched = d.b(z, A, x, y);
            // b is evaluated first so it always runs, and h's result is then ORed in without
            // skipping b.
            return d.h(z.dst(A), x.dst(y)) || pinched;
        }
        t.f(screenX, screenY, Gdx.input.getCurrentEventTime());
        // Leaving the tap area cancels the press and turns the touch into a drag until the next
        // down.
        if (j_3 && !m(screenX, screenY, u, v)) {
            B.cancel();
            j_3 = false;
        }
        if (!j_3) {
            s = true;
            return d.f(screenX, screenY, t.d, t.e);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return K(screenX, screenY, pointer, button);
    }

    public boolean K(float screenX, float screenY, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        if (j_3 && !m(screenX, screenY, u, v)) {
            j_3 = false;
        }
        boolean wasPanning = s;
        s = false;
        B.cancel();
        if (q) {
            return false;
        }
        if (j_3) {
            // count taps in a row with the same pointer and button, close in time and place
            if (o != button || p != pointer || TimeUtils.nanoTime() - l > g || !m(screenX, screenY, m, n)) {
                k = 0;
            }
            k++;
            l = TimeUtils.nanoTime();
            m = screenX;
            n = screenY;
            o = button;
            p = pointer;
            w = 0L;
            return d.i(screenX, screenY, k, button);
        }
        if (r) {
            r = false;
            d.a();
            // The remaining pointer keeps panning. The tracker restarts at its last position so
            // the next delta starts there instead of jumping.
            s = true;
            // continue tracking with the pointer that is still down
            if (pointer == 0) {
                t.e(y.x, y.y, Gdx.input.getCurrentEventTime());
            } else {
                t.e(x.x, x.y, Gdx.input.getCurrentEventTime());
            }
            return false;
        }
        boolean handled;
        // s was cleared above, so this reports a pan end whenever a drag was under way.
        if (wasPanning && !s) {
            handled = d.g(screenX, screenY, pointer, button);
        } else {
            handled = false;
        }
        long time = Gdx.input.getCurrentEventTime();
        // Velocity is reported only when the release comes within flingDelay of the first
        // pointer's down. With 0.15 s, a 0.2 s hold reports none.
        if (time - w <= i) {
            t.f(screenX, screenY, time);
            // c is called first so it runs even when g already handled the release.
            handled = d.c(t.c(), t.d(), button) || handled;
        }
        w = 0L;
        return handled;
    }

    public boolean i() {
        return s;
    }

    /**
     * Drops the current touch without reporting anything: it cancels the press, ends a drag and
     * clears the tap state.
     */
    public void q() {
        B.cancel();
        w = 0L;
        s = false;
        j_3 = false;
        t.f = 0L;
    }

    // keeps the last movements of a pointer to average its velocity
    static class d_2 {
        float b;
        float c;
        float d;
        float e;
        long f;
        int g;
        /**
         * This is a ring buffer of the last 10 samples. g counts every sample, and g % 10 picks
         * the slot to overwrite.
         */
        int a = 10;
        float[] h = new float[10];
        float[] i = new float[10];
        long[] j = new long[10];

        private float a(float[] values, int available) {
            int min = Math.min(a, available);
            float sum = 0.0F;
            for (int index = 0; index < min; index++) {
                sum += values[index];
            }
            // With no samples this is 0/0, which is NaN, but c and d return 0 before using it
            // because the mean time is also 0.
            return sum / min;
        }

        private long b(long[] values, int available) {
            int min = Math.min(a, available);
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
        public float c() {
            float meanDelta = a(h, g);
            float meanTime = b(j, g) / 1E09F;
            if (meanTime == 0.0F) {
                return 0.0F;
            }
            return meanDelta / meanTime;
        }

        public float d() {
            float meanDelta = a(i, g);
            float meanTime = b(j, g) / 1E09F;
            if (meanTime == 0.0F) {
                return 0.0F;
            }
            return meanDelta / meanTime;
        }

        /**
         * Starts a new track. The first f call measures its delta and time from these values.
         */
        public void e(float startX, float startY, long time) {
            b = startX;
            c = startY;
            d = 0.0F;
            e = 0.0F;
            g = 0;
            for (int index = 0; index < a; index++) {
                h[index] = 0.0F;
                i[index] = 0.0F;
                j[index] = 0L;
            }
            f = time;
        }

        public void f(float newX, float newY, long time) {
            float deltaX = d = newX - b;
            float deltaY = e = newY - c;
            b = newX;
            c = newY;
            long elapsed = time - f;
            f = time;
            int count = g;
            int index = count % a;
            h[index] = deltaX;
            i[index] = deltaY;
            j[index] = elapsed;
            g = count + 1;
        }
    }
}
