package unnamed

import io.ktor.client.engine.HttpClientEngineConfig

/**
 * The engine settings shared by the HTTP clients (AuthHttpClient, AuthenticatedClient): they talk
 * to the backend directly, through no proxy.
 */
internal fun configure(config: HttpClientEngineConfig) {
    config.proxy = null
}
