/*
 * Analytics action event named SUBSCRIPTION_PRE_MIGRATE. Its constructor arguments are not kept as
 * properties; they are passed once into an AnalyticsParams object, which is exposed as data.
 */
package unnamed

class SubscriptionPreMigrateStep(
    parkName: String,
    contractId: String,
    productSelectedName: String,
    productSelectedPriceDiscountOn: String,
    productSelectedPriceDiscountOff: String,
    plate: String,
    paymentMethodType: String
) : ActionEvent {

    override val name: String
        get() = "SUBSCRIPTION_PRE_MIGRATE"

    override val data: AnalyticsParamsProvider = AnalyticsParams(
        parkName = parkName,
        contractId = contractId,
        productSelectedName = productSelectedName,
        productSelectedPriceDiscountOn = productSelectedPriceDiscountOn,
        productSelectedPriceDiscountOff = productSelectedPriceDiscountOff,
        plate = plate,
        paymentMethodType = paymentMethodType
    )
}
