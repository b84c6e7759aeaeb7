package unnamed

import io.reactivex.Observable

/**
 * What the login screen needs besides signing in: the email last used, and sending the account's
 * activation email again.
 */
interface LoginInteractor {
    fun lastEmail(): String

    fun userSetupResult(): Observable<Resource<Unit>>
}
