/*
 * Holds one off-street session for the history list, with cost and duration as strings; dates,
 * transaction id and park may be null.
 */
package unnamed

data class HistoryOffStreetSessionVSO(
    val id: String,
    val chargedDate: String?,
    val totalCost: String,
    val financialTransactionId: String?,
    val duration: String,
    val plateAndAddress: String,
    val startDate: String?,
    val endDate: String?,
    val park: HistoryParkViewModel?,
    val vehicle: VehicleVSO
) : HistoryItem
