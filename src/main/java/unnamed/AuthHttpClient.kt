package unnamed

/**
 * HTTP client with bearer token authentication, built on the given engine or on the default one.
 */
class AuthHttpClient(
    config: HttpClientConfig,
    private val authHandler: TokenStorage,
    responseHandler: ResponseHandler,
    engine: TransactionEngine? = null,
) : ApiRequestExecutor(responseHandler) {

    private val config = config
    /**
     * Declared after config so the configurer, whenever it runs, sees config. A given engine goes
     * through EngineClientFactory, otherwise HttpClientFactory builds the client.
     */
    private val client: EngineEvent =
        engine?.let { EngineClientFactory.createClient(it, createConfigurer()) } ?: HttpClientFactory.createClient(createConfigurer())

    override fun createRequestBuilder(): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            setUrl(config.baseUrl)
            setContentType(MediaTypes.Default.Default.Default())
            // The User-Agent header is set only when userAgent is non-null.
            config.userAgent?.let { ua ->
                setHeader(HeaderRules.Default.userAgentHeader(), ua)
            }
        }
    }

    override fun createClientConfig(): EngineEvent = client

    // ── HTTP-specific auth ────────────────────────────────────────────────────

    private fun loadTokens(): TokenPair? {
        val access = authHandler.getAccessToken()
        val refresh = authHandler.getRefreshToken()
        // Both tokens must be stored; if either is missing, no pair is returned.
        return if (access != null && refresh != null) TokenPair(access, refresh) else null
    }

    // ── Configurer ────────────────────────────────────────────────────────────

    private fun createConfigurer(): (ClientConfig<*>) -> Unit = { builder ->
        configureClient(builder)
    }

    private fun configureClient(clientConfig: ClientConfig<*>) {
        clientConfig.addConfigBlock(::configure)
        clientConfig.install(SerializationPlugin.Key) {
            configureSerialization(this)
        }
        clientConfig.install(RetryPlugin.Key) {
            configureRetry(this)
        }
        clientConfig.install(ItemContainer.Key) {
            configureBearerAuth(this)
        }
        clientConfig.install(TimeoutPlugin.Key) {
            configureTimeouts(this)
        }
        clientConfig.install(LoggingPlugin.Key) {
            configureLogger(this)
        }
    }

    private fun configureSerialization(builder: SerializationPlugin.Builder) {
        JsonSupport.registerJson(builder, JsonProvider.Default.json())
    }

    private fun configureRetry(builder: RetryPlugin.Builder) {
        builder.setFactor(1.0F)
    }

    private fun configureBearerAuth(container: ItemContainer) {
        container.addItem {
            configureBearer(this)
        }
    }

    private fun configureBearer(bearer: ItemBuilder) {
        bearer.tokenLoader {
            loadTokens()
        }
        bearer.tokenRefresher { params: RefreshParams ->
            val oldTokens = params.oldTokens
            // oldTokens may be null, and then null is passed as the refresh token. Tokens are
            // re-read from storage afterwards, so the result is null if either one is absent.
            authHandler.refreshAccessToken(oldTokens?.refreshToken)
            loadTokens()
        }
        bearer.requestFilter { block ->
            acceptAll(block)
        }
    }

    /**
     * Every request passes the filter, so bearer handling applies to all of them.
     */
    private fun acceptAll(it: HttpRequestBuilder): Boolean = true

    private fun configureTimeouts(builder: TimeoutPlugin.Builder) {
        // One value, requestTimeout, sets the request, connect and socket timeouts alike.
        builder.setRequestTimeout(config.requestTimeout.toLong())
        builder.setConnectTimeout(config.requestTimeout.toLong())
        builder.setSocketTimeout(config.requestTimeout.toLong())
    }

    private fun configureLogger(builder: LoggingPlugin.Builder) {
        builder.setLogger(object : ClientLogger {
            override fun log(message: String) {
                AppLogger.instance.log(message, LogLevel.Verbose)
            }
        })
        // Only the header equal to sensitiveHeader() is marked for sanitizing in logs.
        builder.sanitizeHeader { header ->
            header == HeaderRules.Default.sensitiveHeader()
        }
    }
}
