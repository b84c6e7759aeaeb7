package unnamed

/**
 * A status of a subscription.
 */
enum class SubscriptionState {
    /**
     * Subscription is active
     */
    ACTIVE,

    /**
     * Subscription is no longer active
     */
    INACTIVE,

    /**
     * Subscription was cancelled.
     */
    CANCELLED,

    /**
     * Payment for that subscription is missing.
     */
    MISSING_PAYMENT,

    /**
     * Subscription was not yet started.
     */
    UNSTARTED,

    /**
     * Unknown status.
     */
    UNKNOWN
}
