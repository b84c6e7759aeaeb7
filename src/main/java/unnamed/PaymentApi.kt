/*
 * Contract for offense payments: creating a payment, polling its status by operation id, paying an
 * offense, and picking loading or checkpoint messages from a seconds-passed value measured from a
 * start time.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import java.time.ZonedDateTime

interface PaymentApi {
    fun createPayment(requestModel: PaymentOperation): Observable<Resource<OffensePaymentOperationResult>>
    fun getPaymentAsync(operationId: String): Observable<Resource<OffensePaymentStatusResult>>
    fun getRetryCount(): Int

    fun payOffense(offensePaymentResponse: OffensePaymentResponse) : Observable<Resource<OffenseRecord>>

    fun getLoadingMessage(
        secondsPassed: Double,
        loadingMessages: List<String>,
    ): String

    fun getCheckpointMessage(
        secondsPassed: Double,
        checkpointMessages: List<String>,
    ): Observable<String>

    fun getSecondsSince(startTime: ZonedDateTime): Double
}
