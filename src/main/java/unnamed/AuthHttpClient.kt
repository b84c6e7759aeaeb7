/*
 * Wraps one Ktor HttpClient, built once at construction, for the request executor base class,
 * which gets request builders from createRequestBuilder and the client from createClientConfig.
 * The client sends and parses JSON and asks for gzip responses. Every request gets a bearer token
 * pair read from TokenStorage. On refresh, the storage refreshes the token itself and is then read
 * again. Timeouts come from config, and log lines are forwarded to SdkLogger.
 */
package unnamed

import co.touchlab.kermit.Severity
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.plugins.auth.providers.BearerAuthConfig
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.compression.ContentEncodingConfig
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import io.ktor.client.HttpClientConfig as ClientConfig

/**
 * HTTP client with bearer token authentication, built on the given engine or on the default one.
 */
class AuthHttpClient(
    config: HttpClientConfig,
    private val authHandler: TokenStorage,
    responseHandler: ResponseHandler,
    engine: HttpClientEngine? = null,
) : ApiRequestExecutor(responseHandler) {

    private val config = config
    /**
     * Declared after config so the configurer, whenever it runs, sees config. A given engine is
     * used as it is, otherwise HttpClient builds the default one.
     */
    private val client: HttpClient =
        engine?.let { HttpClient(it, createConfigurer()) } ?: HttpClient(createConfigurer())

    /**
     * Each call returns a fresh builder aimed at config.baseUrl with a JSON content type, so
     * requests share no mutable builder state. The User-Agent header is only set when
     * config.userAgent is non-null.
     */
    override fun createRequestBuilder(): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            url(config.baseUrl)
            contentType(ContentType.Application.Json)
            config.userAgent?.let { ua ->
                header(HttpHeaders.UserAgent, ua)
            }
        }
    }

    /**
     * Despite the name, each call returns the same client instance built at construction.
     */
    override fun createClientConfig(): HttpClient = client

    // ── HTTP-specific auth ────────────────────────────────────────────────────

    private fun loadTokens(): BearerTokens? {
        val access = authHandler.accessToken
        val refresh = authHandler.refreshToken
        // The pair is offered only when both tokens are present; if either is null the result is
        // null, so no bearer pair is available.
        return if (access != null && refresh != null) BearerTokens(access, refresh) else null
    }

    // ── Configurer ────────────────────────────────────────────────────────────

    private fun createConfigurer(): (ClientConfig<*>) -> Unit = { builder ->
        configureClient(builder)
    }

    private fun configureClient(clientConfig: ClientConfig<*>) {
        clientConfig.engine(::configure)
        clientConfig.install(ContentNegotiation) {
            configureSerialization(this)
        }
        clientConfig.install(ContentEncoding) {
            configureEncoding(this)
        }
        clientConfig.install(Auth) {
            configureBearerAuth(this)
        }
        clientConfig.install(HttpTimeout) {
            configureTimeouts(this)
        }
        clientConfig.install(Logging) {
            configureLogger(this)
        }
    }

    private fun configureSerialization(builder: ContentNegotiationConfig) {
        builder.json(ApiJson.json)
    }

    private fun configureEncoding(builder: ContentEncodingConfig) {
        // Quality 1.0 gives gzip full preference in the Accept-Encoding header.
        builder.gzip(1.0F)
    }

    private fun configureBearerAuth(container: AuthConfig) {
        container.bearer {
            configureBearer(this)
        }
    }

    private fun configureBearer(bearer: BearerAuthConfig) {
        bearer.loadTokens {
            loadTokens()
        }
        // The old refresh token, or null when no previous pair exists, goes to the storage.
        // Storage is then read again, so a refresh that leaves either token null yields null
        // instead of a new pair.
        bearer.refreshTokens {
            val oldTokens = this.oldTokens
            authHandler.refreshAccessToken(oldTokens?.refreshToken)
            loadTokens()
        }
        // Returning true for every request attaches the token up front instead of waiting for a
        // 401 challenge.
        bearer.sendWithoutRequest { block ->
            acceptAll(block)
        }
    }

    private fun acceptAll(it: HttpRequestBuilder): Boolean = true

    private fun configureTimeouts(builder: HttpTimeoutConfig) {
        // One configured value drives all three timeouts; for example, a requestTimeout of 30000
        // sets request, connect and socket timeouts to 30000 ms each.
        builder.requestTimeoutMillis = config.requestTimeout.toLong()
        builder.connectTimeoutMillis = config.requestTimeout.toLong()
        builder.socketTimeoutMillis = config.requestTimeout.toLong()
    }

    private fun configureLogger(builder: LoggingConfig) {
        // Every Ktor log line goes to SdkLogger at Verbose severity, whatever its content.
        builder.logger = (object : Logger {
            override fun log(message: String) {
                SdkLogger.log(message, Severity.Verbose)
            }
        })
        // Only the Authorization header is marked for sanitizing in logs.
        builder.sanitizeHeader { header ->
            header == HttpHeaders.Authorization
        }
    }
}
