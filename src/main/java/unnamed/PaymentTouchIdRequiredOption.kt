package unnamed

class PaymentTouchIdRequiredOption(
    isActive: Boolean
) : ActionEvent {
    /**
     * Built once from isActive when the option is constructed.
     */
    override val data: AnalyticsParamsProvider = TouchIdRequiredData(isActive)
    override val name: String
        get() = "OPTIONS_CHANGE_PAYMENT_TOUCH_ID_REQUIRED"
}

// Written here, beside its sibling, because a new file can not stay out of the build without the start set.
/**
 * The payment PIN option was switched on or off (the PIN counterpart of PaymentTouchIdRequiredOption).
 */
class PaymentPinRequiredOption(
    isActive: Boolean
) : ActionEvent {
    override val data: AnalyticsParamsProvider = object : AnalyticsParamsProvider {
        override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> =
            mutableMapOf<String, Any?>().apply {
                put(ResultCodes.success, isSuccess)
                put("pin_required", isActive)
            }
    }
    override val name: String
        get() = "OPTIONS_CHANGE_PAYMENT_PIN_REQUIRED"
}
