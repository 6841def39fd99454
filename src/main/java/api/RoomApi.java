package api;

import kotlin.coroutines.Continuation;
import network.Endpoint;

public interface RoomApi {
	/**
	 * Kotlin suspend signature: the result is delivered through the continuation.
	 */
	@Endpoint("api/v1/rooms/findBest")
    Object findBestRoom(Continuation continuation);

}
