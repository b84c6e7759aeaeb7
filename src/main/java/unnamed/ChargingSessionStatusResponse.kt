package unnamed

/**
 * Only the id and status are always present. Energy, cost and both dates may be null.
 */
data class ChargingSessionStatusResponse(
        val chargingSessionId: String,
        val status: ChargingStatus,
        val consumedEnergy: String?,
        val currentEstimatedCost: Price2?,
        val startDate: DateTimeValue?,
        val updatedDate: DateTimeValue?
)
