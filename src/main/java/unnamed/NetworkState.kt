/*
 * Snapshot of four connection flags describing the current network.
 */
package unnamed

data class NetworkState(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
    val isNotRoaming: Boolean
)
