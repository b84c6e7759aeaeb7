/*
 * Immutable history entry for a legacy prebooking; several dates, the transaction id, the park and
 * the vehicle may be null.
 */
package unnamed

data class HistoryPrebookLegacyVSO(
    val id: String,
    val chargedDate: String?,
    val totalCost: String,
    val financialTransactionId: String?,
    val description: String,
    val plateAndAddress: String,
    val startDate: String?,
    val endDate: String?,
    val park: HistoryParkViewModel?,
    val vehicle: VehicleVSO?
) : HistoryItem
