/*
 * Reports whether required terms still need accepting, and reads session, consent and vehicle
 * values from stored preferences. observeTermsStatus maps each terms result through
 * checkRequiredTerms on the executor scheduler and delivers it on the main one. That check blocks
 * on one status request per required term until one comes back unaccepted.
 */
package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.data.api.terms.models.EOSTermData

class TermsCheckInteractor(
    private val termsProcess: TermsService,
    private val sharedPreferences: PreferenceStores,
    mainThread: Scheduler,
    executorThread: Scheduler,
) : BaseInteractor(mainThread, executorThread),
    CommonInteractor {
    override fun observeTermsStatus(requiredTermsKeys: List<String>): Observable<Resource<String>> {
        return termsProcess.getTerms()
            .map {
                BaseInteractor.mapResult(it) { checkRequiredTerms(it.data?.terms, requiredTermsKeys) }
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun hasAcceptedTerms(): Boolean = sharedPreferences.sessionPreferences.isAuthenticated()

    override fun hasPrivacyConsent(): Boolean = sharedPreferences.consentStore.isAdUserDataConsented()

    override fun getCurrentVehicle(): VehicleViewModel? = sharedPreferences.vehicleStore.getVehicles().firstOrNull()?.let(VehicleMapper::toViewModel)

    /** Reads the biometric confirmation setting (the key written by setBiometricEnabled). */
    override fun isSetupRestricted(): Boolean = sharedPreferences.localStorage.isLoggedIn()

    /**
     * False when no vehicle is stored, since the null-safe comparison with true fails.
     */
    override fun isExpressEntryEnabled(): Boolean = getCurrentVehicle()?.isExpressEntryEnabled == true

    private fun checkRequiredTerms(
        termsToCheck: Map<String, EOSTermData>?,
        requiredTerms: List<String>,
    ): Resource<String> {
        val unacceptedTermKey =
            termsToCheck?.keys?.filter { it in requiredTerms }?.find { key ->
                // Terms without data are skipped
                val data = termsToCheck?.get(key) ?: return@find false
                termsProcess.getTermStatus(data.term_acceptance_state_url).blockingFirst().let {
                    // A failed status request makes checkRequiredTerms return an ERROR resource at
                    // once; a missing accepted flag counts as not accepted.
                    if (it.isSuccess) !(it.data?.term_accepted ?: false) else return Resource(ResultCode.ERROR, error = it.error)
                }
            }
        return if (unacceptedTermKey != null) {
            // OK with the webview URL of the first unaccepted required term; a bare OK means all
            // were accepted or none was present.
            Resource(ResultCode.OK, termsToCheck?.get(unacceptedTermKey)?.term_webview_url)
        } else {
            Resource(ResultCode.OK)
        }
    }
}
