package noop;

import math.Vec2;

/**
 * Receives box updates as two vectors per call.
 */
public interface BoxSink extends ActiveSink {
	void onBox(Vec2 aOrigin, Vec2 aEnd);
}
