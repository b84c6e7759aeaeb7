/*
 * Immutable input pairing navigation data of any type with vehicle, payment method and display
 * texts.
 */
package unnamed

data class ExpressEntryActivationOnPurchaseInput<TNavigationData>(
    val navigationData: TNavigationData,
    val vehicle: Vehicle,
    val paymentMethod: PaymentMethod,
    val title: String,
    val description: String,
    val boldDescription: String,
    val goToDetailLabel: String
)
