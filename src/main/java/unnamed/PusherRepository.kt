/*
 * Adapts a Pusher client to ServerEventsEngine. subscribe wraps the Pusher channel in a
 * PusherChannelBinder, and connect registers this object as Pusher's connection listener. State
 * changes and errors then go to the ConnectionListener stored by the most recent connect call.
 * Pusher's state enum is mapped to the app's ConnectionState by constant name.
 */
package unnamed

import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange

class PusherRepository(private val pusher: Pusher) : ServerEventsEngine, ConnectionEventListener {

    /**
     * Replaced on each connect call; while it is null, state changes and errors are dropped.
     */
    private var connectionListener: ConnectionListener? = null

    override fun subscribe(channelId: String): EventChannel {
        val channel = pusher.subscribe(channelId)
        return PusherChannelBinder(channel)
    }

    override fun unsubscribe(channelId: String) {
        pusher.unsubscribe(channelId)
    }

    override fun connect(connectionListener: ConnectionListener?) {
        // Stored before connecting so that callbacks raised once the connection starts reach the
        // new listener.
        this.connectionListener = connectionListener
        pusher.connect(this)
    }

    override fun disconnect() {
        pusher.disconnect()
    }

    override fun onConnectionStateChange(change: ConnectionStateChange?) {
        if(change == null) return

        connectionListener?.onConnectionStateChanged(
            previous = change.previousState.toConnectionState(),
            current = change.currentState.toConnectionState()
        )
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        // If message is null, the exception's message is used instead; the result can still be
        // null when both are absent.
        connectionListener?.onConnectionError(code, message ?: e?.message)
    }
}

/**
 * valueOf matches by constant name and throws IllegalArgumentException if the app's
 * ConnectionState has no constant named like Pusher's state.
 */
private fun com.pusher.client.connection.ConnectionState.toConnectionState(): ConnectionState = ConnectionState.valueOf(name)
