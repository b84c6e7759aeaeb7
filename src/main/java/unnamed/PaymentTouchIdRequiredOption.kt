package unnamed

class PaymentTouchIdRequiredOption(
    isActive: Boolean
) : FilterOption2 {
    /**
     * Built once from isActive when the option is constructed.
     */
    override val data: AnalyticsParamsProvider = TouchIdRequiredData(isActive)
    override val name: String
        get() = "OPTIONS_CHANGE_PAYMENT_TOUCH_ID_REQUIRED"
}
