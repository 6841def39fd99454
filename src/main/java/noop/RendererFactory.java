/*
 * Creates box, segment and point sinks from positions, a size or end point, a rotation and a
 * colour; each method returns its matching sink interface.
 */
package noop;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.math.Vector2;

public interface RendererFactory {
	BoxSink createBox(Vector2 aCenter, Vector2 aSize, float aRotation, Color aColor);
	SegmentSink createSegment(Vector2 aOrigin, Vector2 aEnd, float aRotation, Color aColor);
	PointSink createPoint(Vector2 aCenter, float aSize, float aRotation, Color aColor);
}
