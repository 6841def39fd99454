/*
 * Opens a game-server connection either directly, at fixed ports on a host chosen by server type,
 * or through the first room the repository lists, at that room's ports. Both paths go through the
 * shared socket connection, which dispose releases.
 */
package app.network

import app.room.Session
import com.badlogic.gdx.utils.Disposable

class RoomConnector(private val serverIp: String,
                    private val roomsRepository: RoomsRepository,
                    private val roomSocketConnectionService: ServerSocketConnection): Disposable {

    /**
     * These fixed ports are used only on the direct path; room connections use the ports carried
     * by the room.
     */
    private val tcpPort = 54555
    private val udpPort = 54777

    private fun resolveHost(type: ServerType): String {
        return when(type) {
            ServerType.LOCAL -> serverIp
            ServerType.LOCALHOST -> "localhost"
            ServerType.DEDICATED -> serverIp
        }
    }

    suspend fun connect(username: String, type: ServerType, direct: Boolean): Result<Unit?> {
        if (direct) {
            val host = resolveHost(type)
            return roomSocketConnectionService.connect(username, host, udpPort, tcpPort)
        }
        // A repository failure is passed through unchanged, an empty room list becomes a failure,
        // and only the first room is ever tried.
        return roomsRepository.loadRooms().fold(
            onSuccess = { rooms ->
                rooms.firstOrNull()?.let { connect(username, it) }
                    ?: Result.failure(Exception("Нет доступных комнат"))
            },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Connects to the game server of a room, on the configured serverIp at the room's own ports.
     */
    suspend fun connect(username: String, room: Session): Result<Unit?> {
        return roomSocketConnectionService.connect(username, serverIp, room.udpPort, room.tcpPort)
    }

    override fun dispose() {
        roomSocketConnectionService.dispose()
    }
}
