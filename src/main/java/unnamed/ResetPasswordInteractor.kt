/*
 * Exposes the stored user email, empty when absent, and a password reset request that runs on the
 * executor scheduler and delivers its results on the main scheduler.
 */
package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
class ResetPasswordInteractor(
    private val eosAccountProcess: AccountApi,
    private val sharedPreferences: PreferenceStores,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), ProfileInteractor {

    override val userEmail: String
        get() = sharedPreferences.emmaUser.userEmail.orEmpty()

    override fun resetPassword(email: String): Observable<Resource<Unit>> =
        eosAccountProcess.resetPassword(email)
            .subscribeOn(executorThread())
            .observeOn(mainThread())
}
