package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Reads the email of the last sign-in (kept in the EMMA user store) and asks the account service to send the activation email again; work
 * subscribes on executorThread and results arrive on mainThread.
 */
class LoginInteractorImpl(
    private val accountsProcess: AccountApi,
    private val sharedPreferences: PreferenceStores,
    private val mainThread: Scheduler,
    private val executorThread: Scheduler
) : LoginInteractor {

    override fun lastEmail(): String = sharedPreferences.emmaUser.userEmail.orEmpty()

    override fun userSetupResult(): Observable<Resource<Unit>> =
        // the account token that register and sign-in keep (UserSessionStore's last used account token): with none, the
        // repository's fallback reads the signed-in session's, which an account waiting for confirmation has not
        accountsProcess.sendConfirmationEmail(sharedPreferences.sessionPreferences.username)
            .subscribeOn(executorThread)
            .observeOn(mainThread)
}
