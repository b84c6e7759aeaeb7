package unnamed

/**
 * A data class that represents a prebook item of the history
 */
data class HistoryPrebookVSO(
    val id: String,
    val chargedDate: String?,
    val totalCost: String,
    val financialTransactionId: String?,
    val description: String,
    val plateAndAddress: String,
    val startDate: String?,
    val endDate: String?,
    val park: HistoryParkViewModel?,
    val vehicle: VehicleVSO
) : HistoryItem
