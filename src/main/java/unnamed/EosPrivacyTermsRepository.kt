/*
 * Fetches and updates privacy terms through the remote service, sending the token from
 * getAccountToken on every call. BaseRemoteRepository's wrapRequestAndResponse wraps each request
 * into an Observable of Resource. The events, preferences and error-handler arguments are passed
 * only to that base class.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.rgpd.privacy.IEOSRGPDPrivacyService
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

class EosPrivacyTermsRepository(
    private val service: IEOSRGPDPrivacyService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), PrivacyTermsProcess {

    override fun getPrivacyTerms(): Observable<Resource<EOSPrivacyTermListResponse>> =
        wrapRequestAndResponse { service.getPrivacyTerms(getAccountToken()) }

    override fun updatePrivacyTerms(privacyTerms: EOSPrivacyTermListResponse): Observable<Resource<EOSPrivacyTermListResponse>> =
        wrapRequestAndResponse { service.updatePrivacyTerms(getAccountToken(), privacyTerms) }
}
