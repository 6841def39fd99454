/*
 * Wraps one findBestRoom call in a Result, catching any Exception except cancellation.
 */
package app.network

import api.RoomApi
import app.room.Session

/**
 * Rooms of the room API: the best room, or the error the server answered with.
 */
class RoomsRepository(private val api: RoomApi) {

    suspend fun loadRooms(): Result<List<Session>> {
        return try {
            val response = api.findBestRoom()
            if (response.isSuccessful) {
                // listOfNotNull gives an empty list for a missing body and a one-room list
                // otherwise.
                Result.success(listOfNotNull(response.body()))
            } else {
                Result.failure(ErrorMapper.toError(response))
            }
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation propagates instead of becoming a failure Result.
            if (e is kotlinx.coroutines.CancellationException) throw e
            Result.failure(e)
        }
    }
}
