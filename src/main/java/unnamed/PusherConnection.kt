/*
 * Wraps a Pusher client as a SocketClient and acts as its own connection listener, keeping a flag
 * for whether the link is up. Callers register callbacks, then call connect, which hands this
 * object to Pusher so state changes and errors come back here. Reaching CONNECTED runs the connect
 * callbacks, and any error runs the disconnect callbacks. Both lists are then emptied, so each
 * registered callback fires at most once and must be added again for the next event.
 */
package unnamed

import android.util.Log
import com.pusher.client.Pusher
import com.pusher.client.channel.Channel
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

class PusherConnection(private val pusher: Pusher) : SocketClient, ConnectionEventListener {

    private val connectedListeners = mutableListOf<() -> Unit>()
    private val errorListeners = mutableListOf<() -> Unit>()

    private var connected = false
    override fun isConnected(): Boolean = connected

    override fun onConnectionStateChange(change: ConnectionStateChange?) {
        Log.i("Pusher", "State changed from ${change?.previousState} " +
                "to ${change?.currentState}")
        // Any state other than CONNECTED, including a null change, sets the flag to false.
        connected = change?.currentState == ConnectionState.CONNECTED
        if (change?.currentState == ConnectionState.CONNECTED) {
            connectedListeners.forEach { it.invoke() }
            clearListeners()
        }
    }

    override fun subscribe(channel: String): Channel {
        return pusher.subscribe(channel)
    }

    override fun unsubscribe(channel: String) {
        pusher.unsubscribe(channel)
    }

    override fun connect() {
        pusher.connect(this)
    }

    override fun disconnect() {
        pusher.disconnect()
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        Log.e(
            "Pusher",
            "There was a problem! \ncode: $code\nmessage: $message\nException: $e"
        )
        errorListeners.forEach { it.invoke() }
        clearListeners()
    }

    override fun addConnectListener(listener: () -> Unit) {
        connectedListeners.add(listener)
    }

    override fun addDisconnectListener(listener: () -> Unit) {
        errorListeners.add(listener)
    }

    private fun clearListeners() {
        connectedListeners.clear()
        errorListeners.clear()
    }

}
