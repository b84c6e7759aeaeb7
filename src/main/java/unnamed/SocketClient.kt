package unnamed

/**
 * Listeners can only be added through this interface, never removed.
 */
interface SocketClient {
    fun connect()

    fun disconnect()

    fun isConnected(): Boolean

    fun addDisconnectListener(listener: () -> Unit)

    fun addConnectListener(listener: () -> Unit)

    fun subscribe3(channel: String): PusherChannel

    fun unsubscribe(channel: String)
}
