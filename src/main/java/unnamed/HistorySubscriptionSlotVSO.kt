/*
 * One subscription slot history entry, a HistoryItem, combining string fields with park, vehicle
 * and optional payment method models.
 */
package unnamed

data class HistorySubscriptionSlotVSO(
    val id: String,
    val chargedDate: String?,
    val totalCost: String,
    val financialTransactionId: String?,
    val planName: String,
    val plateAndAddress: String,
    val contractId: String,
    val startDate: String?,
    val park: HistoryParkViewModel,
    val vehicle: VehicleVSO,
    val paymentMethod: PaymentMethodVSO?,
    val showInvoiceMessage: Boolean,
) : HistoryItem
