/*
 * Builds one Ktor client per instance with JSON content negotiation, gzip, timeouts, redacted
 * verbose logging and bearer auth backed by TokenStorage, and hands it to ApiRequestExecutor along
 * with a prefilled request builder. Tokens are read from storage on load and again after each
 * refresh, so storage is the single source of both tokens.
 */
package unnamed

import co.touchlab.kermit.Severity
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json

/**
 * HTTP client that supports bearer authentication tokens.
 */
internal class AuthenticatedClient internal constructor(
    private val config: EosConfig,
    private val authHandler: TokenStorage,
    responseValidator: ResponseHandler,
    clientEngine: HttpClientEngine? = null,
) : ApiRequestExecutor(
    responseValidator,
) {
    /**
     * Built once at construction and reused for every request; a supplied engine is used if
     * present, otherwise Ktor's default engine.
     */
    private val client = clientEngine?.let { HttpClient(it, createClientConfigurer()) } ?: HttpClient(createClientConfigurer())

    /**
     * Yields tokens only when both values are stored; if either is null it returns null, so no
     * Authorization header is added.
     */
    private fun getTokens(): BearerTokens? {
        val accessToken = authHandler.accessToken
        val refreshToken = authHandler.refreshToken
        return if (accessToken != null && refreshToken != null) {
            BearerTokens(accessToken, refreshToken)
        } else {
            null
        }
    }

    private fun createClientConfigurer(): HttpClientConfig<*>.() -> Unit {
        return {
            engine(::configure)
            install(ContentNegotiation) { json(ApiJson.json) }
            install(ContentEncoding) { gzip(1.0f) }
            install(Auth) {
                bearer {
                    loadTokens { getTokens() }
                    // Refreshes with the previous refresh token, then reloads the stored tokens.
                    refreshTokens {
                        val oldRefreshToken = oldTokens?.refreshToken
                        // Receives null when no previous tokens were loaded.
                        authHandler.refreshAccessToken(oldRefreshToken)
                        getTokens()
                    }
                    // Attaches the token to every request up front instead of waiting for a 401
                    // challenge.
                    sendWithoutRequest { true }
                }
            }
            install(HttpTimeout) {
                // The same value sets all three limits, so a requestTimeout of 30000 gives each a
                // 30000 ms cap.
                requestTimeoutMillis = config.requestTimeout.toLong()
                connectTimeoutMillis = config.requestTimeout.toLong()
                socketTimeoutMillis = config.requestTimeout.toLong()
            }
            install(Logging) {
                logger = (object : Logger {
                    override fun log(message: String) {
                        SdkLogger.log(message, Severity.Verbose)
                    }
                })
                // Keeps bearer tokens out of the logs.
                sanitizeHeader { header ->
                    header == HttpHeaders.Authorization
                }
            }
        }
    }

    /**
     * Returns the shared client rather than building a new one.
     */
    override fun createClientConfig(): HttpClient {
        return client
    }

    /**
     * Each call returns a fresh builder with the base URL, JSON content type and client token; the
     * full-log and User-Agent headers are added only when configured.
     */
    override fun createRequestBuilder(): HttpRequestBuilder {
        val requestBuilder = HttpRequestBuilder()
        requestBuilder.url(config.baseUrl)
        requestBuilder.contentType(ContentType.Application.Json)
        if (config.logFull) {
            requestBuilder.header("X-EOS-LOG_TYPE", "full")
        }
        val userAgent = config.userAgent
        if (userAgent != null) {
            requestBuilder.header(
                HttpHeaders.UserAgent,
                userAgent
            )
        }
        requestBuilder.header("X-EOS-CLIENT-TOKEN", config.clientToken)
        return requestBuilder
    }
}
