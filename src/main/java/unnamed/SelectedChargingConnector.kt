package unnamed

/**
 * One connector of a charging point, with the station it belongs to and what paying for a
 * session there allows.
 */
data class SelectedChargingConnector(
    val chargingStationId: String?,
    val chargingStationSummary: ChargingStationInfo,
    val chargingPointId: String,
    val connectorId: String,
    val connectorType: ChargerType,
    val connectorName: String,
    val connectorDescription: String,
    val costPerUnitDescription: String?,
    val hasTariffDetail: Boolean,
    val allowedPaymentMethodTypes: List<PaymentMethodType>,
    val additionalInfo: AdditionalInfo?
) {
    /** Throws when the point names no charging point or connector to charge at. */
    fun validate() = check(chargingPointId.isNotEmpty() && connectorId.isNotEmpty())
}
