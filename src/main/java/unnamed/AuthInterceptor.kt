package unnamed

/**
 * authHeader defaults to null, so callers can add request headers without passing an auth value.
 */
internal interface AuthInterceptor {
    /**
     * Whether the request requires authentication
     */
    fun requiresAuth(request: OutgoingRequest): Boolean

    /**
     * Check if auth is valid
     */
    fun isAuthValid(auth: AuthHeader): Boolean

    /**
     * Add headers to request
     */
    suspend fun addRequestHeaders(request: OutgoingRequest, authHeader: AuthHeader? = null)

    /**
     * Check response
     */
    suspend fun checkResponse(response: IncomingResponse): Boolean
}
