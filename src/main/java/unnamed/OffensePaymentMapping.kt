package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentAsyncOperation
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import com.solvezo.empark.domain.common.exceptions.OperationException
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Logs the error and creates an [OperationException] with a default message.
 */
internal fun EventsFacade.newMunicipalContextException(centerId: String): OperationException {
    // The exception is logged before it is returned, so a caller that throws it need not log it
    // again.
    val e = OperationException("Municipal Context with managed token $centerId not found")
    logError(e)
    return e
}

internal fun OffensePaymentResponse.toPaymentModel(
    geoCenterViewModel: GeoCenterViewModel?,
    vehicle: VehicleResponse?,
): OffenseRecord {
    // A null geo center gives a null name and time zone; the enforcement number comes from the
    // response's plate, not from vehicle.
    return OffenseRecordMapper.create(
        responseModel = this,
        municipalContextName = geoCenterViewModel?.name,
        municipalContextTimeZone = geoCenterViewModel?.timeZone,
        vehicleData = vehicle,
        enforcementNumber = this.plate.id
    )
}

/**
 * The operation starts being tracked now; the time is UTC wall-clock time, as the payment screen
 * reads it back.
 */
internal fun OffensePaymentAsyncOperation.toOperationResult(): OffensePaymentOperationResult =
    OffensePaymentOperationResult(operationId = id, startTime = LocalDateTime.now(ZoneOffset.UTC))

internal fun OffensePaymentAsyncOperation.toStatusResult(): OffensePaymentStatusResult =
    OffensePaymentStatusResult(status = status, offenseId = offenseId)
