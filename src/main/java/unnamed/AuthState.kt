/*
 * Lists three authentication states, including one for authentication in progress.
 */
package unnamed

enum class AuthState {
    UNAUTHENTICATED,
    DURING_AUTHENTICATION,
    AUTHENTICATED
}
