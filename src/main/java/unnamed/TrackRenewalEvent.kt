package unnamed

/**
 * Analytics event of the express entry detail's confirmation: the plate, the payment method type,
 * whether an end date was set and that date (empty strings when missing).
 */
class TrackRenewalEvent(
    private val plateId: String,
    private val paymentMethodType: String,
    private val didModifyEndDate: Boolean,
    private val endDate: String
) : EmmaEvent {
    override val token: String = "YOUR_EVENT_TOKEN"

    override val properties: Map<String, String>
        get() = mapOf(
            "plate" to plateId,
            "payment_method_type" to paymentMethodType,
            "did_modify_end_date" to didModifyEndDate.toString(),
            "end_date" to endDate
        )
}
