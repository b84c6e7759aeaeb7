/*
 * Exposes account reads and writes as RxJava streams whose upstream work runs on the executor
 * scheduler and whose results arrive on the main scheduler. getPersonalData and savePersonalData
 * pass the data source's result to BaseInteractor's mapResult, with a block that builds a Resource
 * with ResultCode.OK. Saving also hands the returned language and country to the locale manager.
 * userInfo forwards the auth process's stream with only scheduling added. updateAttributes pushes
 * form values to the analytics tracker on the calling thread.
 */
package unnamed

import com.solvezo.empark.data.api.auth.models.IamUserInfoResponse
import io.reactivex.Observable
import io.reactivex.Scheduler

@Suppress("LongParameterList")
class AccountInteractor(
    private val accountsProcess: AccountDataSource,
    private val iamAuthProcess: AuthProcess,
    private val localeManager: LocaleManager,
    private val emmaFacade: AnalyticsTracker,
    mainThread: Scheduler,
    executorThread: Scheduler,
) : BaseInteractor(mainThread, executorThread), PersonalDataApi {

    override fun getPersonalData(): Observable<Resource<PersonalDataModel>> {
        return accountsProcess.getAccount()
            .map { result ->
                BaseInteractor.Companion.mapResult(result) {
                    Resource(ResultCode.OK, result.data.toAccountForm())
                }
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun userInfo(): Observable<Resource<IamUserInfoResponse>> {
        return iamAuthProcess.userInfo()
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun savePersonalData(personalData: PersonalDataModel): Observable<Resource<*>> {
        val updateRequest = personalData.toAccountUpdateRequest()
        return accountsProcess.updateAccount(updateRequest)
            .map<Resource<*>> { result ->
                BaseInteractor.Companion.mapResult(result) {
                    // The locale changes only when the update response carries data and both its
                    // language and country are non-empty; either way the block returns an OK
                    // resource.
                    result.data?.let {
                        setLocale(it.language, it.country)
                    }
                    Resource<Unit>(ResultCode.OK)
                }
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    /**
     * Each map entry becomes one setCustomAttribute call on emmaFacade, and an empty map makes no
     * calls.
     */
    override fun updateAttributes(changedInputAttributes: Map<FormFieldLabel, String>) {
        changedInputAttributes.entries.forEach { entry ->
            emmaFacade.setCustomAttribute(entry.key, entry.value)
        }
    }

    private fun setLocale(languageCode: String?, countryCode: String?) {
        if (!languageCode.isNullOrEmpty() && !countryCode.isNullOrEmpty()) {
            localeManager.setLocale(languageCode, countryCode)
        }
    }

}
