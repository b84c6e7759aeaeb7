/*
 * Declares the account operations: delete, change password, register, reset password and send a
 * confirmation email. Each one returns an RxJava Observable of a Resource.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.account.models.EOSAccountData
import com.solvezo.empark.data.api.account.models.EOSChangePasswordRequest
import com.solvezo.empark.data.api.account.models.EOSRegisterRequest

interface AccountApi {
    fun deleteAccount(): Observable<Resource<*>>
    fun changePassword(changePasswordRequest: EOSChangePasswordRequest): Observable<Resource<Unit>>
    fun register(registerRequest: EOSRegisterRequest): Observable<Resource<EOSAccountData>>
    fun resetPassword(email: String): Observable<Resource<Unit>>
    /**
     * The token is optional and defaults to null, so callers may leave it out.
     */
    fun sendConfirmationEmail(accountToken: String? = null): Observable<Resource<Unit>>
}
