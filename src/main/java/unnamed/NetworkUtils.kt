/*
 * Checks for network connectivity, or waits for it, through ConnectivityManager.
 * isNetworkAvailable reads the capabilities of the active network and gives true only when they
 * report both internet access and validation. A missing network or missing capabilities gives
 * false. awaitNetwork instead files a request for an internet-capable network, with its callbacks
 * run on the main looper. It calls onSuccess when such a network becomes available, or onFail if
 * the platform reports none.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import kotlin.jvm.JvmStatic

object NetworkUtils {

    private fun getActiveNetworkCapabilities(context: Context): NetworkCapabilities? {
        val connectivityManager =
            context.getSystemService(ConnectivityManager::class.java)
        val activeNetwork = connectivityManager.activeNetwork
        // May return null when there is no active network, which isNetworkAvailable turns into
        // false.
        return connectivityManager.getNetworkCapabilities(activeNetwork)

    }

    private fun isValidated(networkCapabilities: NetworkCapabilities
    ): Boolean {
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private fun hasInternetCapability(networkCapabilities: NetworkCapabilities
    ): Boolean {
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // The internet capability only says the network claims access; validated means the system
        // confirmed the connection actually reaches the internet.
        return getActiveNetworkCapabilities(context)?.let { networkCapabilities ->
            hasInternetCapability(networkCapabilities) &&
                    isValidated(networkCapabilities)
        } ?: false
    }

    @JvmStatic
    fun awaitNetwork(
        context: Context,
        onSuccess: () -> kotlin.Unit,
        onFail: () -> kotlin.Unit,
        timeoutMillis: Int
    ) {

        val connectivityManager =
            context.getSystemService(ConnectivityManager::class.java)

        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                onSuccess()
                // Unregistering after the first available network keeps later networks from
                // calling onSuccess again.
                connectivityManager.unregisterNetworkCallback(this)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                // The platform calls this when no matching network is found within timeoutMillis.
                onFail()
            }
        }

        // Posts the callbacks to the main thread, so onSuccess and onFail run there.
        val handler = Handler(Looper.getMainLooper())

        connectivityManager.requestNetwork(
            networkRequest,
            networkCallback,
            handler,
            timeoutMillis
        )
    }
}
