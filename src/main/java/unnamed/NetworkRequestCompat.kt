/*
 * Holds an untyped object and exposes it as a NetworkRequest through a cast, which throws if it
 * holds another non-null type. The companion supplies a prefixed log tag.
 */
package unnamed

import android.net.NetworkRequest

data class NetworkRequestCompat(private val wrapped: Any? = null) {
    /**
     * To access the wrapped object
     */
    val networkRequest: NetworkRequest?
        get() = wrapped as NetworkRequest?

    companion object {
        private val TAG: String = Logger4.tagWithPrefix("NetworkRequestCompat")

        val tag: String
            get() = TAG
    }
}
