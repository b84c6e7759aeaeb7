/*
 * Declares four offense calls. They fetch one offense by id, explore offenses for a request, start
 * an asynchronous payment and read an asynchronous payment by operation id. Callers subscribe and
 * read success or failure from the resource instead of catching errors.
 */
package unnamed

import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentAsyncOperation
import com.solvezo.empark.data.api.offenses.models.OffensePaymentRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import com.solvezo.empark.data.api.offenses.models.OffensePaymentSimulationResponse
import io.reactivex.Observable

/**
 * The offenses API ([OffensesProcessImpl]) with each answer wrapped in a [Resource].
 */
interface OffensesProcess {
    fun getById(offenseId: String): Observable<Resource<OffensePaymentResponse>>

    fun explore(request: OffenseExploreRequest): Observable<Resource<List<OffensePaymentSimulationResponse>>>

    fun payAsync(request: OffensePaymentRequest): Observable<Resource<OffensePaymentAsyncOperation>>

    fun getPaymentAsync(operationId: String): Observable<Resource<OffensePaymentAsyncOperation>>
}
