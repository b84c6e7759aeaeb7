package unnamed

/**
 * Energy and cost are kept as display strings, not numbers; each may be null.
 */
data class ChargingSessionStatusViewModel(
        val chargingSessionId: String,
        val status: ChargingStatus,
        val consumedEnergy: String?,
        val currentEstimatedCost: String?,
        val startDate: DateTimeValue?,
        val updatedDate: DateTimeValue?
)
