package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.offenses.models.OffenseStatus
import java.io.Serializable
import java.util.Date

/**
 * An offense's payment simulation as the offense screens show it: cost already formatted,
 * emission date shown in the context's time zone.
 */
data class PaymentSimulationModel(
    val id: String,
    val reference: String,
    val contextName: String,
    val licensePlate: VehicleViewModel,
    val emissionDate: Date?,
    val timeZoneId: String,
    val cost: String,
    val base: PriceDescriptionVSO,
    val fees: PriceDescriptionVSO?,
    val status: OffenseStatus,
    val allowedPaymentMethodTypes: List<PaymentMethod.Type>
) : Serializable
