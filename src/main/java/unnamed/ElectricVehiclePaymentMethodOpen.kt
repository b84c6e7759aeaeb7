package unnamed

class ElectricVehiclePaymentMethodOpen(
    paymentTypeSelected: Boolean,
    paymentTypeValue: String?,
) : ActionEvent {
    override val name: String = "ELECTRIC_VEHICLE_PAYMENT_METHOD_OPEN"
    override val data: AnalyticsParamsProvider =
        PaymentAnalyticsParams(
            hasDefaultPaymentMethod = paymentTypeSelected,
            defaultPaymentMethodType = paymentTypeValue,
        )
}
