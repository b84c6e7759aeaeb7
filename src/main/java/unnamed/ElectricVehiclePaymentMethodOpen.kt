package unnamed

class ElectricVehiclePaymentMethodOpen(
    paymentTypeSelected: Boolean,
    paymentTypeValue: String?,
) : FilterOption2 {
    override val name: String = "ELECTRIC_VEHICLE_PAYMENT_METHOD_OPEN"
    override val data: AnalyticsParamsProvider =
        PaymentAnalyticsParams(
            hasDefaultPaymentMethod = paymentTypeSelected,
            defaultPaymentMethodType = paymentTypeValue,
        )
}
