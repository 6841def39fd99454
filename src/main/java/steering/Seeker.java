/*
 * Entity that also carries a settable target, an input state and an array of sensed players.
 */
package steering;

import app.physics2.Entity;
import app.physics2.InputState;
import com.badlogic.gdx.utils.Array;

public interface Seeker extends Entity {
    void setTarget(Entity value);
    InputState getInputState();
    Array getSensedPlayers();
    Entity getTarget();
}
