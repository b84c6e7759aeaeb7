/*
 * Carries the values for one multipass purchase; seven of its eleven fields may be null, while
 * purchaseId, name, vehicle and paymentMethod must always be given.
 */
package unnamed

data class MultipassPurchaseDetailViewModel(
    val purchaseId: String,
    val name: String,
    val badge: StatusBadge?,
    val value: MultipassLimit?,
    val park: SimpleParkViewModel?,
    val vehicle: Vehicle,
    val paymentMethod: PaymentMethod,
    val endDate: String?,
    val chargedDate: String?,
    val totalCost: String?,
    val additionalInfo: AdditionalInfo?
)
