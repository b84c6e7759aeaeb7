/*
 * Engine settings for OkHttp: an optional prebuilt client and WebSocket factory, a retry limit
 * that defaults to 10, and a builder configurer that starts as DefaultClientConfigurer.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.WebSocket

public typealias OkClientConfigurer = OkHttpClient.Builder.() -> Unit
class WebSocketClientFactory public constructor() : ClientEngineConfig() {
    internal var okHttpClient: OkHttpClient? = null
    internal var webSocketFactory: WebSocket.Factory? = null

    public var clientConfigurer: OkClientConfigurer = DefaultClientConfigurer
        private set
    public var retryLimit: Int = 10

    public fun configureClient(block: OkHttpClient.Builder.() -> Unit) {
        val previousConfigurer = clientConfigurer
        // Each call wraps the previous configurer, so blocks run in call order after the defaults,
        // and later settings override earlier ones.
        clientConfigurer = {
            previousConfigurer()
            block()
        }
    }
}
