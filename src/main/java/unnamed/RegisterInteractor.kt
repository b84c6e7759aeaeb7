package unnamed

import com.solvezo.empark.data.api.account.models.EOSRegisterRequest
import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Creates the account the register screen asks for, in the country chosen there (the stored
 * country when none is given) and the app's current language; work subscribes on executorThread
 * and results arrive on mainThread.
 */
class RegisterInteractor(
    private val accountsProcess: AccountApi,
    private val sharedPreferences: PreferenceStores,
    private val mainThread: Scheduler,
    private val executorThread: Scheduler
) : AuthApi {

    override fun login(countryCode: String?, email: String, password: String): Observable<Resource<*>> {
        val localeSettings = sharedPreferences.localeSettings
        val request = EOSRegisterRequest(
            email = email,
            password = password,
            country = countryCode ?: localeSettings.selectedCountry.orEmpty(),
            language = localeSettings.currentLanguage
        )
        return accountsProcess.register(request)
            .map<Resource<*>> { it }
            .subscribeOn(executorThread)
            .observeOn(mainThread)
    }
}
