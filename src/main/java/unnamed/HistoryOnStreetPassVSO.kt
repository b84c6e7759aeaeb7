/*
 * One on-street parking history entry, with its cost pre-formatted as a string; its dates,
 * transaction id, city and vehicle may be null.
 */
package unnamed

data class HistoryOnStreetPassVSO(
    val id: String,
    val chargedDate: String?,
    val totalCost: String,
    val financialTransactionId: String?,
    val description: String,
    val plateAndAddress: String,
    val startDate: String?,
    val endDate: String?,
    val city: HistoryCity?,
    val vehicle: Vehicle?,
) : HistoryItem
