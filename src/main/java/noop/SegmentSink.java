package noop;

import math.Vec2;

/**
 * Receives segment updates as origin and end vectors.
 */
public interface SegmentSink extends ActiveSink {
	void onSegment(Vec2 aOrigin, Vec2 aEnd);
}
