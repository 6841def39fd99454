/*
 * Retrofit endpoint that fetches the best room as a Session through a suspending GET call.
 */
package api;

import app.room.Session;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.GET;

public interface RoomApi {
	@GET("api/v1/rooms/findBest")
    Object findBestRoom(Continuation<? super Response<Session>> continuation);

}
