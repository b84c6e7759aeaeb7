package unnamed

import io.reactivex.Observable

/**
 * The account's email and the request that sends a password-reset email.
 */
interface ProfileInteractor {
    val userEmail: String

    fun resetPassword(email: String): Observable<Resource<Unit>>
}
