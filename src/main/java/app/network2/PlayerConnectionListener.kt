/*
 * Keeps PlayerState in step with a kryonet connection: connecting stores the connection id as the
 * player index, and disconnecting resets the state and then runs the callback.
 */
package app.network2

import com.esotericsoftware.kryonet.Connection
import com.esotericsoftware.kryonet.Listener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerConnectionListener(
    private val playerState: PlayerState
) : Listener() {

    var callback: (() -> Unit)? = null

    override fun connected(connection: Connection) {
        playerState.setPlayerIndex(connection.id)
    }

    override fun disconnected(connection: Connection) {
        playerState.reset()
        // The callback is read when the coroutine runs on the main dispatcher, not at disconnect
        // time.
        CoroutineScope(Dispatchers.Main).launch {
            callback?.invoke()
        }
    }
}
