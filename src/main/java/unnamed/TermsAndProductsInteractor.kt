/*
 * Loads parking product options for a context token, and checks which required terms the user has
 * not yet accepted. Each is an Observable of Resource that subscribes on executorThread() and
 * delivers on mainThread(). Both chains pass the repository result to mapResult along with a
 * builder lambda that reads its data. For terms, the builder makes one blocking status request per
 * required term, in turn. The two overridden flags only read values from the preference stores.
 */
package unnamed

import io.reactivex.Scheduler

import io.reactivex.Observable

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.api.terms.models.EOSTermData

class TermsAndProductsInteractor(private val paymentMethodsFacade: PaymentMethodsFacade,
                                 private val parkingProductProcess: ParkingProductsRepository,
                                 private val sharedPreferences: PreferenceStores,
                                 private val termsProcess: TermsService,
                                 private val vehiclesProcess: VehiclesProcess,
                                 mainThread: Scheduler,
                                 executorThread: Scheduler) : BaseInteractor(mainThread, executorThread), TermsContextRepository {

    override fun loadContext(contextToken: String): Observable<Resource<PaymentMethodsInfo>> {
        return parkingProductProcess
            .getProductsForContext(contextToken)
            .map { mapResult(it) { buildProductsResult(it.data) } }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun loadTerms(requiredTermsKeys: List<String>): Observable<Resource<String>> {
        return termsProcess
            .getTerms()
            .map { mapResult(it) { findUnacceptedTerms(it.data?.terms, requiredTermsKeys) } }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    // Returns the webview URL of the first required term that is not accepted yet, or no data when all are accepted.
    private fun findUnacceptedTerms(termsToCheck: Map<String, EOSTermData>?, requiredTerms: List<String>): Resource<String> {
        if (termsToCheck != null) {
            // This keeps the terms map's key order, not requiredTerms' order. So with
            // requiredTerms [b, a] and both unaccepted, the URL for whichever key the map yields
            // first is returned. Required keys absent from the map are never checked.
            val filteredTerms = termsToCheck.keys.filter { requiredTerms.contains(it) }
            filteredTerms.forEach { key ->
                val data = termsToCheck[key]
                if (data != null) {
                    // blockingFirst waits on the thread running this map, so status calls run one
                    // after another. It throws if the status Observable completes without
                    // emitting.
                    val termCall = termsProcess.getTermStatus(data.term_acceptance_state_url).blockingFirst()
                    if (termCall.isSuccess) {
                        // A null status body or a null flag counts as not accepted, the same as
                        // false.
                        if (termCall.data?.term_accepted != true) {
                            return Resource(
                                ResultCode.OK,
                                termsToCheck[key]?.term_webview_url
                            )
                        }
                    }
                    else {
                        // The first failed status call ends the scan with ERROR, even if a later
                        // term would be unaccepted.
                        return Resource(
                            ResultCode.ERROR,
                            error = termCall.error
                        )
                    }
                }
            }
        }
        // Reached when the map is null, when no required key is present, or when every checked
        // term is accepted.
        return Resource(ResultCode.OK)
    }

    private fun buildProductsResult(parkingProducts: List<EOSParkingProductTemplateResponse>?): Resource<PaymentMethodsInfo> {
        // Always OK: a null product list is passed to resolveProductOptions as is.
        return Resource(ResultCode.OK, paymentMethodsFacade.resolveProductOptions(parkingProducts))
    }

    /**
     * Returns the lastParkingDataStore isShowPrompt flag.
     */
    override val isOffline: Boolean
        get() = sharedPreferences.lastParkingDataStore.isShowPrompt

    /**
     * Returns localStorage.isLoggedIn().
     */
    override val isLoading: Boolean
        get() = sharedPreferences.localStorage.isLoggedIn()
}
