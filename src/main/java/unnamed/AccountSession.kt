/*
 * Declares sign-in, sign-out, token refresh and a synchronous check for whether a user is logged
 * in.
 */
package unnamed


import io.reactivex.Observable
interface AccountSession {
    fun signOut(): Observable<Resource<*>>
    fun refreshToken(): Observable<Resource<*>>
    fun isLoggedIn(): Boolean
    fun signIn(email: String, password: String): Observable<Resource<*>>
}
