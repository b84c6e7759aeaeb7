package unnamed

/**
 * Analytics event of an express entry activation request: the vehicle, the payment method,
 * whether an end date is set and that date (empty when none).
 */
class ExpressEntryActivationRequestEvent(
    private val plate: String,
    private val paymentMethodId: String,
    private val autoPurchase: Boolean,
    private val validThru: String
) : EmmaEvent {
    override val token: String = "YOUR_EVENT_TOKEN"

    override val properties: Map<String, String>
        get() = mapOf(
            "plate" to plate,
            "payment_method_id" to paymentMethodId,
            "auto_purchase" to autoPurchase.toString(),
            "valid_thru" to validThru
        )
}
