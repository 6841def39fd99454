package dispatch;

import com.badlogic.gdx.utils.Json;

/**
 * Marker type; enqueue passes its class to Json.fromJson.
 */
public abstract class RequestKey implements Json.Serializable {
}
