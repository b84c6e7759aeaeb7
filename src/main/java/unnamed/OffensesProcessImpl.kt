/*
 * Implements OffensesProcess by passing each request to IOffensesService inside
 * wrapRequestAndResponse from BaseRemoteRepository, which yields an Observable of Resource. The
 * constructor hands the events facade, preference stores and error handler to that base class, and
 * each method makes a single service call.
 */
package unnamed

import com.solvezo.empark.data.api.offenses.IOffensesService
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentAsyncOperation
import com.solvezo.empark.data.api.offenses.models.OffensePaymentRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import com.solvezo.empark.data.api.offenses.models.OffensePaymentSimulationResponse
import io.reactivex.Observable

/**
 * Calls the offenses service; failures become ERROR resources through the API error handler.
 */
class OffensesProcessImpl(
    private val offensesService: IOffensesService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), OffensesProcess {

    override fun getById(offenseId: String): Observable<Resource<OffensePaymentResponse>> =
        wrapRequestAndResponse { offensesService.getById(offenseId) }

    /**
     * The results list is unwrapped inside the wrapped block, so callers get the list itself. An
     * error raised by the call still reaches the wrapper.
     */
    override fun explore(request: OffenseExploreRequest): Observable<Resource<List<OffensePaymentSimulationResponse>>> =
        wrapRequestAndResponse { offensesService.explore(request).map { it.results } }

    override fun payAsync(request: OffensePaymentRequest): Observable<Resource<OffensePaymentAsyncOperation>> =
        wrapRequestAndResponse { offensesService.payAsync(request) }

    override fun getPaymentAsync(operationId: String): Observable<Resource<OffensePaymentAsyncOperation>> =
        wrapRequestAndResponse { offensesService.getPaymentAsync(operationId) }
}
