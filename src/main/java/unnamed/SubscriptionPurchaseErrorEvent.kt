package unnamed

/**
 * Analytics event for subscription purchase errors.
 * @param errorType The type of error that occurred.
 */
internal class SubscriptionPurchaseErrorEvent(
    errorType: String,
) : NamedData {

    /**
     * The parameters carry only the error type given to the constructor.
     */
    override val data: EventData = ErrorTypeAnalyticsParams(errorType)

    override val name: String = "SUBSCRIPTION_PURCHASE_ERROR_OPENED"
}
