package unnamed

class MultipassPaymentPurchaseEvent(
    parkName: String,
    plate: String,
    paymentMethodType: String,
    price: String,
    productSelectedId: String,
    productSelectedName: String
) : FilterOption2 {

    /**
     * Fixed event name; renaming it changes what analytics receives.
     */
    override val name: String = "MULTIPASS_PAYMENT_PURCHASE"
    /**
     * Params are built once, from the constructor arguments.
     */
    override val data: AnalyticsParamsProvider = ParkPaymentAnalytics(
        selectedPark = parkName,
        plate = plate,
        paymentMethod = paymentMethodType,
        price = price,
        productId = productSelectedId,
        productName = productSelectedName
    )
}
