package unnamed

/**
 * Receives the connection changes and errors of a [ServerEventsEngine].
 */
interface ConnectionListener {
    fun onConnectionStateChanged(previous: ConnectionState, current: ConnectionState)

    fun onConnectionError(code: String?, message: String?)
}
