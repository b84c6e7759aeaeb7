/*
 * Exposes nullable access and refresh tokens and a way to refresh access.
 */
package unnamed

interface TokenStorage {

    val accessToken: String?

    val refreshToken: String?

    fun refreshAccessToken(refreshToken: String?)

}
