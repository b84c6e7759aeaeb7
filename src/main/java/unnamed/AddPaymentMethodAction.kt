package unnamed

//region Add Payment Method action
class AddPaymentMethodAction(paymentMethodType: String?) : ActionEvent {

    override val name: String
        get() = "ADD_PAYMENT_METHOD"
    /**
     * Built once at construction; the type may be null.
     */
    override val data: AnalyticsParamsProvider = PaymentMethodParams(paymentMethodType)
}
//endregion
