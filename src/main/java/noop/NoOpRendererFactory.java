/*
 * Implements RendererFactory by ignoring every argument and returning one of three shared sinks
 * whose methods do nothing.
 */
package noop;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.math.Vector2;

public class NoOpRendererFactory implements RendererFactory {
	/**
	 * The sinks hold no state, so one static instance of each kind is shared across all factories
	 * and calls; identity comparisons between returned sinks of one kind always match.
	 */
	private final static BoxSink NOOP_BOX = new NoOpBoxSink();
	private final static SegmentSink NOOP_SEGMENT = new NoOpSegmentSink();
	private final static PointSink NOOP_POINT = new NoOpPointSink();

	/**
	 * Returns the same shared sink on every call, even for null arguments, because none of them
	 * are read.
	 */
	@Override
	public BoxSink createBox(Vector2 aCenter, Vector2 aSize, float aRotation,
			Color aColor) {
		return NOOP_BOX;
	}

	@Override
	public SegmentSink createSegment(Vector2 aOrigin, Vector2 aEnd,
			float aRotation, Color aColor) {
		return NOOP_SEGMENT;
	}

	@Override
	public PointSink createPoint(Vector2 aCenter, float aSize, float aRotation,
			Color aColor) {
		return NOOP_POINT;
	}

	private static class NoOpPointSink implements PointSink
	{
		@Override
		public void onPoint(Vector2 aCenter) {

		}

		@Override
		public void setActive(boolean aActive) {

		}
	}

	private static class NoOpSegmentSink implements SegmentSink
	{
		@Override
		public void onSegment(Vector2 aOrigin, Vector2 aEnd) {

		}

		@Override
		public void setActive(boolean aActive) {

		}
	}

	private static class NoOpBoxSink implements BoxSink
	{
		@Override
		public void setActive(boolean aActive) {

		}

		@Override
		public void onBox(Vector2 aCenter, Vector2 aSize) {

		}
	}
}
