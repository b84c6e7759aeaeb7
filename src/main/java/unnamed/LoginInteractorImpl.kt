package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Reads the email of the last sign-in (kept in the EMMA user store) and asks the account service to send the activation email again; work
 * subscribes on executorThread and results arrive on mainThread.
 */
class LoginInteractorImpl(
    private val accountsProcess: AccountApi,
    private val sharedPreferences: ScreenComponents,
    private val mainThread: Scheduler,
    private val executorThread: Scheduler
) : LoginInteractor {

    override fun lastEmail(): String = sharedPreferences.filterState.userEmail.orEmpty()

    override fun userSetupResult(): Observable<Resource<Unit>> =
        accountsProcess.sendConfirmationEmail()
            .subscribeOn(executorThread)
            .observeOn(mainThread)
}
