/*
 * Returns the active network from the connectivity manager, or null when none is active.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network

internal fun ConnectivityManager.getActiveNetworkOrNull(): Network? = activeNetwork
