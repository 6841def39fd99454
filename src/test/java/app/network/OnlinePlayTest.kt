/*
 * Runs the play flow over real sockets. RoomConnector asks RoomsRepository for a room through the
 * HTTP API on ip, then ServerSocketConnection joins the game server with one shared kryonet
 * Client. Each connector() call builds a fresh chain around that same client, so the client's
 * connected state reflects the last attempt. A StandInServer is started for each case, and the
 * client is stopped and the current server closed after every test.
 */
package app.network

import com.esotericsoftware.kryonet.Client
import errors.ApiException
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import stubs.StandInServer

/**
 * "ИГРАТЬ" as the menu screen wires it (RoomConnector over RoomsRepository and ServerSocketConnection),
 * against the stand-in server on 127.0.0.2.
 */
class OnlinePlayTest {
    private val ip = "127.0.0.2"
    private val client = Client()
    /**
     * Only the server held here is closed after each test; a test that starts another one closes
     * the previous one itself.
     */
    private var server: StandInServer? = null

    private fun connector() = RoomConnector(
        ip, RoomsRepository(ApiFactory.factory.createService(ip)), ServerSocketConnection(GameClient(client))
    )

    @AfterEach
    fun stop() {
        client.stop()
        server?.close()
    }

    @Test
    fun usingMasterServerConnectsToTheBestRoom() = runBlocking {
        server = StandInServer(ip, true, false)
        val result = connector().connect("Player", ServerType.DEDICATED, false)
        assertTrue(result.isSuccess, result.toString())
        assertTrue(client.isConnected)
    }

    @Test
    fun failuresComeBackWithTheirMessage() = runBlocking {
        // No server at all: both ways fail with a message.
        assertTrue(connector().connect("Player", ServerType.DEDICATED, true).exceptionOrNull()?.message != null)
        assertTrue(connector().connect("Player", ServerType.DEDICATED, false).exceptionOrNull()?.message != null)
        // The room API's error body.
        server = StandInServer(ip, false, false)
        val error = connector().connect("Player", ServerType.DEDICATED, false).exceptionOrNull() as ApiException
        // The HTTP status of the room API's error reply becomes the exception's code.
        assertEquals(404, error.code)
        assertEquals("Нет доступных комнат", error.message)
        // Closed before a new server takes the field, because the cleanup after each test only
        // closes the last one.
        server!!.close()
        // A game server that never sends its first message.
        server = StandInServer(ip, true, true)
        // Connects straight to the game server on the two ports and skips the room lookup. With
        // this short pingTimeout, the missing first message ends as a failed Result, and the
        // client is left disconnected.
        val timeout = ServerSocketConnection(GameClient(client)).connect("Player", ip, 54777, 54555, pingTimeout = 300)
        assertEquals("Connection time out", timeout.exceptionOrNull()?.message)
        assertFalse(client.isConnected)
        // Cancelled while it waits: the cancellation reaches the caller and the connection is closed.
        var returned: Result<Unit?>? = null
        // runBlocking runs the body and its launched work on one thread. yield lets the launched
        // connect start and suspend before it is cancelled; without it the job would be cancelled
        // before it ran, and the checks would pass without testing anything. The assignment never
        // runs, because the cancellation is thrown rather than returned as a Result.
        launch { returned = ServerSocketConnection(GameClient(client)).connect("Player", ip, 54777, 54555) }.also { yield() }.cancelAndJoin()
        assertNull(returned)
        assertFalse(client.isConnected)
        // A connection the server ends before its first message: the client's update thread stops too.
        val dropped = async { ServerSocketConnection(GameClient(client)).connect("Player", ip, 54777, 54555, pingTimeout = 1000) }
        yield()
        server!!.closeConnections()
        assertEquals("Connection time out", dropped.await().exceptionOrNull()?.message)
        // Waits up to 1000 ms for the client's update thread to finish before checking that it has
        // stopped.
        client.updateThread.join(1000)
        assertFalse(client.updateThread.isAlive)
    }
}
