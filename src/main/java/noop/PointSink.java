/*
 * Sink that receives a single point, plus the inherited on/off switch.
 */
package noop;

import com.badlogic.gdx.math.Vector2;

public interface PointSink extends ActiveSink {
	void onPoint(Vector2 aCenter);
}
