package app.room

/**
 * A room of the room API: its name, its map (an id of maps/maps.json) and the ports of its game server.
 */
data class Session(
    val name: String,
    val mapId: Int,
    val tcpPort: Int,
    val udpPort: Int
)
