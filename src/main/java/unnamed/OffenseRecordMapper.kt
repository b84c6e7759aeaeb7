package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

/**
 * Builds the paid offense the detail screens show from the payment response.
 */
object OffenseRecordMapper {

    /**
     * Without a vehicle of the user's, the vehicle is shown with the enforcement number as its plate.
     */
    fun create(
        responseModel: OffensePaymentResponse,
        municipalContextName: String?,
        municipalContextTimeZone: String?,
        vehicleData: VehicleResponse?,
        enforcementNumber: String
    ): OffenseRecord = OffenseRecord(
        reference = responseModel.reference,
        contextName = municipalContextName,
        vehicle = vehicleData
            ?.let { VehicleViewModel(it.id, it.plate, it.vehicleDescription, it.expressEntryActivated) }
            ?: VehicleViewModel.createDefault(enforcementNumber),
        emissionDate = responseModel.emissionDate?.value,
        timeZoneId = municipalContextTimeZone,
        costFormatted = responseModel.cost.formatPrice(),
        status = responseModel.status,
        paymentMethod = responseModel.paymentMethod
    )
}
