package unnamed

import com.solvezo.empark.data.api.auth.models.IamUserInfoResponse

@Suppress("LongParameterList")
class AccountInteractor(
    private val accountsProcess: AccountDataSource,
    private val iamAuthProcess: AuthProcess,
    private val localeManager: LocaleManager,
    private val emmaFacade: EmmaFacade,
    mainThread: ThreadScheduler,
    executorThread: ThreadScheduler,
) : BasePresenter(mainThread, executorThread), PersonalDataApi {

    override fun getPersonalData(): AsyncSource<Resource<PersonalDataModel>> {
        return accountsProcess.getAccount()
            .map { result ->
                BasePresenter.Companion.mapResult(result) {
                    Resource(ResultCode.OK, result.requireData().toAccountForm())
                }
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun userInfo(): AsyncSource<Resource<IamUserInfoResponse>> {
        return iamAuthProcess.userInfo()
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun savePersonalData(personalData: PersonalDataModel): AsyncSource<Resource<Unit>> {
        val updateRequest = personalData.toAccountUpdateRequest()
        return accountsProcess.updateAccount(updateRequest)
            .map { result ->
                BasePresenter.Companion.mapResult(result) {
                    // The locale changes only when the update returns data.
                    result.data?.let {
                        setLocale(it.language, it.country)
                    }
                    Resource<Unit>(ResultCode.OK)
                }
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun updateAttributes(changedInputAttributes: Map<FormFieldLabel, String>) {
        // Each changed field becomes its own custom attribute. An empty map sends nothing.
        changedInputAttributes.entries.forEach { entry ->
            emmaFacade.setCustomAttribute(entry.key, entry.value)
        }
    }

    private fun setLocale(languageCode: String?, countryCode: String?) {
        // Both codes must be non-empty. If either is missing, the current locale stays in place.
        if (!languageCode.isNullOrEmpty() && !countryCode.isNullOrEmpty()) {
            localeManager.setLocale(languageCode, countryCode)
        }
    }

}
