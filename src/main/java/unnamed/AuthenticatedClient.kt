package unnamed

/**
 * HTTP client that supports bearer authentication tokens.
 */
internal class AuthenticatedClient internal constructor(
    private val config: EosConfig,
    private val authHandler: TokenStorage,
    responseValidator: ResponseHandler,
    clientEngine: Pv0? = null,
) : ApiRequestExecutor(
    responseValidator,
) {
    private val client = clientEngine?.let { Zv0.a(it, createClientConfigurer()) } ?: Yv0.a(createClientConfigurer())

    /**
     * Gives null unless both tokens are stored, so a lone access token yields no pair.
     */
    private fun getTokens(): Kk? {
        val accessToken = authHandler.getAccessToken()
        val refreshToken = authHandler.getRefreshToken()
        return if (accessToken != null && refreshToken != null) {
            Kk(accessToken, refreshToken)
        } else {
            null
        }
    }

    private fun createClientConfigurer(): Ov0<*>.() -> Unit {
        return {
            b(::configure)
            i(IK.c) { tN0.b(this, ApiJson.json) }
            i(tK.d) { d(1.0f) }
            i(Zf.b_3) {
                Jk.a(this) {
                    e { getTokens() }
                    // Refreshes with the previous refresh token, then reloads the stored tokens.
                    f {
                        // May be null when no tokens were loaded before; it is still passed on.
                        val oldRefreshToken = a()?.b()
                        authHandler.refreshAccessToken(oldRefreshToken)
                        // Reloads from storage, so a refresh that leaves either token unset yields
                        // null.
                        getTokens()
                    }
                    g { true }
                }
            }
            i(Vw0.d) {
                // One config value sets all three timeouts.
                g(config.requestTimeout.toLong())
                f(config.requestTimeout.toLong())
                h(config.requestTimeout.toLong())
            }
            i(hW0.e) {
                g(object : dW0 {
                    override fun log(message: String) {
                        SdkLogger.log(message, LogLevel.Verbose)
                    }
                })
                f { header ->
                    header == nw0.a.f()
                }
            }
        }
    }

    override fun getClientConfig(): Kv0 {
        return client
    }

    override fun createRequestBuilder(): Bw0 {
        val requestBuilder = Bw0()
        Dw0.c(requestBuilder, config.baseUrl)
        sw0.e(requestBuilder, QK.a.a.a())
        if (config.logFull) {
            xt2.b(requestBuilder, "X-EOS-LOG_TYPE", "full")
        }
        val userAgent = config.userAgent
        // This header is added only when a user agent is configured.
        if (userAgent != null) {
            xt2.b(
                requestBuilder,
                nw0.a.s(),
                userAgent
            )
        }
        // Every built request carries the client token.
        xt2.b(requestBuilder, "X-EOS-CLIENT-TOKEN", config.clientToken)
        return requestBuilder
    }
}
