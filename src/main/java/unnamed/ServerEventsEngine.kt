package unnamed

/**
 * The server-events transport (Pusher in the app): channels are subscribed by id, and [connect]
 * reports connection changes to one [ConnectionListener].
 */
interface ServerEventsEngine {
    fun subscribe(channelId: String): EventChannel

    fun unsubscribe(channelId: String)

    fun connect(connectionListener: ConnectionListener?)

    fun disconnect()
}
