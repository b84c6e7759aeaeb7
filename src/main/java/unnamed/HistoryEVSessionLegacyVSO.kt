package unnamed

/**
 * Represents EV charging session data.
 */
data class HistoryEVSessionLegacyVSO(
    val id: String,
    val chargedDate: String?,
    val totalCost: String,
    val financialTransactionId: String?,
    val consumedEnergy: String,
    val costPerUnit: String,
    val startDate: String?,
    val endDate: String?,
    val park: HistoryParkViewModel?
) : HistoryItem
