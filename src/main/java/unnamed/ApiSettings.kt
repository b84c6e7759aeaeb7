package unnamed

/**
 * The SDK's API settings: the Telpark and EOS endpoints and the shared HTTP client settings.
 */
data class ApiSettings(
    val telparkConfig: TelparkConfig,
    val eosConfig: EosConfig,
    val httpConfig: HttpClientConfig,
)
