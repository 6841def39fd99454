/*
 * Sink that receives a segment as its two end vectors, plus the on/off switch.
 */
package noop;

import com.badlogic.gdx.math.Vector2;

public interface SegmentSink extends ActiveSink {
	void onSegment(Vector2 aOrigin, Vector2 aEnd);
}
