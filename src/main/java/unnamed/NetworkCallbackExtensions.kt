/*
 * Kotlin resolves this call to ConnectivityManager's own member function, which takes precedence
 * over this extension.
 */
package unnamed

import android.net.ConnectivityManager

fun android.net.ConnectivityManager.registerDefaultNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    registerDefaultNetworkCallback(networkCallback)
}
