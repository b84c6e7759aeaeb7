package unnamed

/**
 * The Bip&Drive account credentials that the OBE lookup signs in with.
 */
data class LoginRequest(
    val email: String,
    val password: String
)
