package unnamed

import java.io.Serializable

/**
 * Implements Serializable, so every non-null property value, including ChargingStationSummary and
 * Importance, must be serializable at runtime.
 */
data class ChargingPointVSO(val chargingStationId: String?,
                            val chargingStationSummary: ChargingStationSummaryDto,
                            val chargingPointId: String,
                            val connectorId: String,
                            val connectorType: ChargerType,
                            val connectorName: String,
                            val connectorDescription: String,
                            val costPerUnitDescription: String?,
                            val hasTariffDetail: Boolean,
                            val allowedPaymentMethodTypes: List<PaymentMethodType>,
                            val additionalInfo: Importance?) : Serializable
