/*
 * Turns a corridor of portals into a corner path. The walker starts as a zero-width portal at
 * start, which is the first apex. The funnel's left and right legs then narrow portal by portal.
 * Whenever one leg crosses the other, that leg's corner becomes the new apex and is recorded, and
 * the scan restarts just after it.
 */
package pathing.smoothing;

import app.geometry.TriangleGeometry;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import segments.GoalSegment;

/**
 * String pulling through the portals of a triangle corridor ("simple stupid funnel").
 */
public abstract class Funnel {

    /**
     * Returns the points to walk to: the corners after start, then a copy of end (callers pass live
     * body positions).
     */
    public static Array<Vector2> smooth(Vector2 start, Array segments, Vector2 end) {
        // Segments is a raw Array and every element is cast to GoalSegment, so any other element
        // type throws ClassCastException.
        Array<GoalSegment> portals = new Array<>();
        portals.add(new GoalSegment(start.cpy(), start.cpy()));
        for (Object segment : segments) {
            portals.add((GoalSegment) segment);
        }
        Array<Vector2> path = new Array<>();
        // Left and right begin as the apex itself, so the apex.equals checks let the first real
        // portal always set both legs. With empty segments the loop never runs and the result is
        // only a copy of end. With a single portal both legs are set, nothing crosses, and the
        // result is again [end].
        Vector2 apex = start.cpy();
        Vector2 left = apex;
        Vector2 right = apex;
        int apexIndex = 0;
        int leftIndex = 0;
        int rightIndex = 0;
        for (int i = 1; i < portals.size; i++) {
            Vector2 nextLeft = portals.get(i).getLeft();
            Vector2 nextRight = portals.get(i).getRight();
            // Tighten the right side, or pass over the left one: then the left corner becomes the apex.
            if (TriangleGeometry.cross(apex, right, nextRight) >= 0f) {
                if (apex.equals(right) || TriangleGeometry.cross(apex, left, nextRight) < 0f) {
                    right = nextRight;
                    rightIndex = i;
                } else {
                    apex = left;
                    apexIndex = leftIndex;
                    // A corner shared by consecutive portals is walked to once.
                    if (path.isEmpty() || !path.peek().equals(apex)) {
                        // The corner is copied, so later changes to the portal's vectors do not
                        // move points already in the path.
                        path.add(apex.cpy());
                    }
                    right = apex;
                    rightIndex = apexIndex;
                    // The loop's i++ then resumes at the portal right after the new apex.
                    i = apexIndex;
                    continue;
                }
            }
            if (TriangleGeometry.cross(apex, left, nextLeft) <= 0f) {
                if (apex.equals(left) || TriangleGeometry.cross(apex, right, nextLeft) > 0f) {
                    left = nextLeft;
                    leftIndex = i;
                } else {
                    apex = right;
                    apexIndex = rightIndex;
                    // A corner shared by consecutive portals is walked to once.
                    if (path.isEmpty() || !path.peek().equals(apex)) {
                        path.add(apex.cpy());
                    }
                    left = apex;
                    leftIndex = apexIndex;
                    i = apexIndex;
                    continue;
                }
            }
        }
        // End is appended as is, so only portals in segments can add corners before it.
        path.add(end.cpy());
        return path;
    }
}
