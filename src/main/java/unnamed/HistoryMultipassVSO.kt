/*
 * Immutable view data for a multipass history entry; it implements HistoryItem so it can appear
 * among other history entries.
 */
package unnamed

data class HistoryMultipassVSO(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        val financialTransactionId: String?,
        val value: ProductDuration?,
        val plateAndAddress: String,
        val park: HistoryParkViewModel?,
        val vehicle: VehicleVSO): HistoryItem
