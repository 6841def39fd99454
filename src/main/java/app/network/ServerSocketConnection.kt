/*
 * Runs a staged handshake with a game server through the client by turning kryonet listener
 * callbacks into awaitable signals. connect registers three one-shot listeners and starts the
 * client connection. It then waits, in order, for the connected event, for any first message and,
 * after sending the username, for a non-framework reply; a disconnect at that last stage fails it.
 * Listener fields are shared between calls, so each open step first removes the previous call's
 * listener, and every exit from the awaiting block unregisters them.
 */
package app.network

import com.esotericsoftware.kryonet.Connection
import com.esotericsoftware.kryonet.Listener
import com.esotericsoftware.kryonet.FrameworkMessage
import com.badlogic.gdx.utils.Disposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import client.input.Username

class ServerSocketConnection(private val clientSocketConnectionService: GameClient): Disposable {

    /**
     * Holds the listener last registered with the client for a stage, so the next call, connect's
     * cleanup or dispose can remove it.
     */
    private var receiveListener: Listener? = null
    private var connectListener: Listener? = null
    private var disconnectListener: Listener? = null
    private var timeoutListener: Listener? = null

    private fun removeTimeoutListener() {
        timeoutListener?.let {
            clientSocketConnectionService.removeListener(it)
        }
    }

    private fun removeReceiveListener() {
        receiveListener?.let {
            clientSocketConnectionService.removeListener(it)
        }
    }

    private fun removeDisconnectListener() {
        disconnectListener?.let {
            clientSocketConnectionService.removeListener(it)
        }
    }

    private fun openConnectListener(): CompletableDeferred<Unit> {
        removeConnectListener()
        val signal = CompletableDeferred<Unit>()
        connectListener = object : Listener() {
            override fun connected(connection: Connection) {
                // complete has no effect after the first call, so later connected events leave the
                // signal unchanged.
                signal.complete(Unit)
            }
        }
        clientSocketConnectionService.addListener(connectListener!!)
        return signal
    }

    private fun openReceiveListener(): CompletableDeferred<Unit> {
        removeReceiveListener()
        val signal = CompletableDeferred<Unit>()
        receiveListener = object : Listener() {
            override fun received(connection: Connection, obj: Any?) {
                signal.complete(Unit)
            }
        }
        clientSocketConnectionService.addListener(receiveListener!!)
        return signal
    }

    private fun openDisconnectListener(): CompletableDeferred<Unit> {
        removeDisconnectListener()
        val signal = CompletableDeferred<Unit>()
        disconnectListener = object : Listener() {
            override fun received(connection: Connection, obj: Any?) {
                // The server's answer to the username; kryonet's own keep-alive and ping messages
                // are not one.
                if (obj !is FrameworkMessage) {
                    signal.complete(Unit)
                }
            }

            override fun disconnected(connection: Connection) {
                // Completing exceptionally makes connect's await throw this exception, which the
                // general catch turns into a failure after closing the client; if the reply
                // already arrived, this has no effect.
                signal.completeExceptionally(Exception("Соединение закрыто сервером"))
            }
        }
        clientSocketConnectionService.addListener(disconnectListener!!)
        return signal
    }

    private fun removeConnectListener() {
        connectListener?.let {
            clientSocketConnectionService.removeListener(it)
        }
    }

    suspend fun connect(
        username: String,
        address: String,
        udpPort: Int,
        tcpPort: Int,
        connectTimeout: Long = 3000,
        pingTimeout: Long = 10000
    ): Result<Unit?> {
        // Listeners are registered before the client connects, so no event fired during the
        // connect is missed.
        val connectListener = openConnectListener()
        val receiveListener = openReceiveListener()
        val disconnectListener = openDisconnectListener()

        // A failure from the client's own connect is returned as is, and nothing is closed or
        // awaited.
        // GameClient hands back the raw value of game.util.Result: a Failure, or the success value.
        val connected = clientSocketConnectionService.connect(address, udpPort, tcpPort, 3000)
        return (game.util.Result.exceptionOrNull(connected)?.let { Result.failure<Unit>(it) } ?: Result.success(Unit)).fold(
            onSuccess = {
                try {
                    withTimeout(connectTimeout) { connectListener.await() }
                    // Any message counts here, including framework keep-alives, so this only shows
                    // that traffic arrives within pingTimeout, which is 10000 ms by default.
                    withTimeout(pingTimeout) { receiveListener.await() }
                    clientSocketConnectionService.send(Username(username))
                    withTimeout(connectTimeout) { disconnectListener.await() }
                    Result.success(null)
                } catch (e: TimeoutCancellationException) {
                    clientSocketConnectionService.close()
                    Result.failure(Exception("Connection time out", e))
                } catch (e: Exception) {
                    clientSocketConnectionService.close()
                    // Cancellation from outside still closes the client but is rethrown, so the
                    // coroutine's cancellation propagates.
                    if (e is CancellationException) throw e
                    Result.failure(e)
                } finally {
                    // Runs on success, failure and cancellation alike, so no stage listener
                    // outlives the attempt.
                    removeConnectListener()
                    removeReceiveListener()
                    removeDisconnectListener()
                    removeTimeoutListener()
                }
            },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Only unregisters listeners; the client itself is not closed here.
     */
    override fun dispose() {
        removeConnectListener()
        removeReceiveListener()
        removeDisconnectListener()
        removeTimeoutListener()
    }
}
