/*
 * Manages a Pusher socket: connect or disconnect, register connection listeners, and subscribe to
 * channels by name.
 */
package unnamed

import com.pusher.client.channel.Channel

interface SocketClient {
    fun connect()

    fun disconnect()

    fun isConnected(): Boolean

    fun addDisconnectListener(listener: () -> Unit)

    fun addConnectListener(listener: () -> Unit)

    fun subscribe(channel: String): Channel

    fun unsubscribe(channel: String)
}
