package unnamed

/**
 * The signed-in user's account and access tokens, URL-encoded (AuthTokenProvider.loadEncodedTokens).
 */
data class EncodedAuthTokens(
    val accountToken: String,
    val accessToken: String
)
