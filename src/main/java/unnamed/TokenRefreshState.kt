/*
 * Bundles the client, the HTTP response and the possibly absent old tokens; only oldTokens is
 * readable from outside.
 */
package unnamed

class TokenRefreshState(
    private val client: EngineEvent,
    private val response: HttpResponse,
    val oldTokens: AuthTokens?
)
