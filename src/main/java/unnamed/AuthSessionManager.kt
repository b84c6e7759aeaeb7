/*
 * Contract for a login session: state flags, the last login request if there is one, clearing the
 * session, and a login call that emits wrapped auth results.
 */
package unnamed

import io.reactivex.Observable

import com.solvezo.empark.data.api.auth.models.EOSLoginRequestData
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse

interface AuthSessionManager {

    val isSessionActive: Boolean
    val isAutoLoginEnabled: Boolean
    val isLoginRequired: Boolean
    val lastLoginRequest: EOSLoginRequestData?

    fun clearSession()
    fun login(loginRequestData: EOSLoginRequestData): Observable<Resource<EOSUserAuthDataResponse>>
}
