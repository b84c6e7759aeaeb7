package unnamed

class TokenProvider2 : AuthProvider {
	private val token = "YOUR_API_TOKEN"
    override fun getToken(): String {
        return token
    }

    /**
     * No extra headers are added; only the token is supplied.
     */
    override fun getHeaders(): Map<String, String> {
        return mapOf()
    }
}
