/*
 * Action event named SUBSCRIPTION_PRE_PURCHASE. Its constructor values go straight into a
 * PrePurchaseDataImpl, which becomes the event's data.
 */
package unnamed

internal class PrePurchaseSubscription(
    parkName: String,
    productSelectedId: String,
    productSelectedName: String,
    productSelectedPriceDiscountOn: String,
    productSelectedPriceDiscountOff: String,
    vehicle: String,
    paymentMethodType: String,
    price: String,
): ActionEvent {

    override val name: String
        get() = "SUBSCRIPTION_PRE_PURCHASE"

    /**
     * Built once when the event is created, from the constructor values only.
     */
    override val data: AnalyticsParamsProvider = PrePurchaseDataImpl(
        parkName = parkName,
        productSelectedId = productSelectedId,
        productSelectedName = productSelectedName,
        productSelectedPriceDiscountOn = productSelectedPriceDiscountOn,
        productSelectedPriceDiscountOff = productSelectedPriceDiscountOff,
        vehicle = vehicle,
        paymentMethodType = paymentMethodType,
        price = price,
    )
}
