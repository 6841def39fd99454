/*
 * Sink that receives a box as two vectors, plus the inherited switch.
 */
package noop;

import com.badlogic.gdx.math.Vector2;

public interface BoxSink extends ActiveSink {
	void onBox(Vector2 aOrigin, Vector2 aEnd);
}
