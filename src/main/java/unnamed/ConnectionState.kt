/*
 * Lists connection phases, from connecting to reconnecting, plus an ALL value.
 */
package unnamed

enum class ConnectionState {
    CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, RECONNECTING, ALL
}
