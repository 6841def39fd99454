package noop;

import com.badlogic.gdx.graphics.Color;

import math.Vec2;

/**
 * Builds one sink per shape from its position, rotation and color.
 */
public interface RendererFactory {
	BoxSink createBox(Vec2 aCenter, Vec2 aSize, float aRotation, Color aColor);
	SegmentSink createSegment(Vec2 aOrigin, Vec2 aEnd, float aRotation, Color aColor);
	PointSink createPoint(Vec2 aCenter, float aSize, float aRotation, Color aColor);
}
