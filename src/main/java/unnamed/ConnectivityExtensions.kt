package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Returns the [NetworkCapabilities] for the given network or null.
 * @return The capabilities for the given network or null.
 */
fun ConnectivityManager.getNetworkCapabilities(network: Network?): NetworkCapabilities? {
    // A member beats an extension in Kotlin, so this calls ConnectivityManager's own method rather
    // than recursing, and the member is also what other callers get.
    return getNetworkCapabilities(network)
}

/**
 * Extension function to check if network capabilities have a specific capability.
 * @param capability The capability to check for.
 * @return True if the capability is present, false otherwise.
 */
fun NetworkCapabilities.hasCapability(capability: Int): Boolean {
    return hasCapability(capability)
}

/**
 * Unregisters a previously registered [ConnectivityManager.NetworkCallback] from the [ConnectivityManager].
 */
fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    // Android throws IllegalArgumentException if this callback is not currently registered.
    this.unregisterNetworkCallback(networkCallback)
}
