package noop;

import math.Vec2;

/**
 * Receives updates of a point's center position.
 */
public interface PointSink extends ActiveSink {
	void onPoint(Vec2 aCenter);
}
