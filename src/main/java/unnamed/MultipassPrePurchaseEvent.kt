/*
 * Analytics action event named MULTIPASS_PRE_PURCHASE. Its data is a PaymentAnalyticsEvent built
 * once from the constructor's park, product, plate and payment details. Those parameters are not
 * kept as properties; they are only passed into that object.
 */
package unnamed

class MultipassPrePurchaseEvent(
    parkName: String,
    productSelectedId: String,
    productSelectedName: String,
    productSelectedPrice: String,
    plate: String,
    paymentMethodType: String,
    productSelectedExpirationDate: String,
) : ActionEvent {

    override val name: String get() = "MULTIPASS_PRE_PURCHASE"

    override val data: AnalyticsParamsProvider = PaymentAnalyticsEvent(
        parkName = parkName,
        productSelectedId = productSelectedId,
        productSelectedName = productSelectedName,
        productSelectedPrice = productSelectedPrice,
        plate = plate,
        paymentMethodType = paymentMethodType,
        productSelectedExpirationDate = productSelectedExpirationDate,
    )
}
