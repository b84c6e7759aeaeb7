/*
 * An analytics action event named MULTIPASS_PAYMENT_PURCHASE; the six purchase details go
 * unchanged into a ParkPaymentAnalytics payload.
 */
package unnamed

class MultipassPaymentPurchaseEvent(
    parkName: String,
    plate: String,
    paymentMethodType: String,
    price: String,
    productSelectedId: String,
    productSelectedName: String
) : ActionEvent {

    override val name: String = "MULTIPASS_PAYMENT_PURCHASE"
    /**
     * The constructor arguments are not stored as properties, so this payload, built once at
     * construction, is the only place they remain.
     */
    override val data: AnalyticsParamsProvider = ParkPaymentAnalytics(
        parkName = parkName,
        plate = plate,
        paymentMethodType = paymentMethodType,
        price = price,
        productSelectedId = productSelectedId,
        productSelectedName = productSelectedName
    )
}
