package app.network

import common.consume
import com.badlogic.gdx.utils.Disposable

class RoomConnector(private val serverIp: String,
                    private val roomsRepository: RoomsRepository,
                    private val roomSocketConnectionService: ServerSocketConnection): Disposable {

    private val tcpPort = 54555
    private val udpPort = 54777

    /**
     * LOCAL and DEDICATED both connect to the configured serverIp; only LOCALHOST replaces it with
     * the loopback name.
     */
    private fun resolveHost(type: ServerType): String {
        return when(type) {
            ServerType.LOCAL -> serverIp
            ServerType.LOCALHOST -> "localhost"
            ServerType.DEDICATED -> serverIp
        }
    }

    /**
     * With direct set, the room list is skipped and the socket connects straight to the resolved
     * host. A failed room load is returned unchanged.
     */
    suspend fun connect(username: String, type: ServerType, direct: Boolean): Result<Unit?> {
        if (direct) {
            val host = resolveHost(type)
            return roomSocketConnectionService.connect(username, host, udpPort, tcpPort)
        }
        return roomsRepository.loadRooms().fold(
            onSuccess = { rooms ->
                rooms.consume()
                throw NullPointerException()
            },
            onFailure = { Result.failure(it) }
        )
    }

    override fun dispose() {
        roomSocketConnectionService.dispose()
    }
}
