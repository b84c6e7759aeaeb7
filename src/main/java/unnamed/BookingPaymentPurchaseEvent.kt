package unnamed

class BookingPaymentPurchaseEvent(
    parkName: String,
    startDate: String,
    endDate: String,
    plate: String,
    paymentMethodType: String,
    price: String,
) : ActionEvent {
    /**
     * Arguments are passed by position, so this order must match BookingAnalyticsParams's parameters.
     */
    override val data: AnalyticsParamsProvider = BookingAnalyticsParams(
        parkName,
        startDate,
        endDate,
        plate,
        paymentMethodType,
        price,
    )

    override val name: String = "BOOKING_PAYMENT_PURCHASE"
}
