/*
 * Both calls take one path: the service request is passed as a lambda to the inherited
 * wrapRequestAndResponse, which yields the Observable; the other three constructor arguments only
 * feed BaseRemoteRepository.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.terms.IEOSTermsService
import com.solvezo.empark.data.api.terms.models.EOSTermStatusResponse
import com.solvezo.empark.data.api.terms.models.EOSTermsModelResponse

/**
 * The terms of use from the EOS terms service, each answer wrapped as a Resource.
 */
class EosTermsFacade(
    private val service: IEOSTermsService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), TermsService {

    /**
     * The URL goes to the service with no check here.
     */
    override fun getTermStatus(acceptanceStateUrl: String): Observable<Resource<EOSTermStatusResponse>> =
        wrapRequestAndResponse { service.getTermStatus(acceptanceStateUrl) }

    /**
     * Returns the service's terms model without any mapping.
     */
    override fun getTerms(): Observable<Resource<EOSTermsModelResponse>> =
        wrapRequestAndResponse { service.getTerms() }
}
