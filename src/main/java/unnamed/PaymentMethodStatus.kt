package unnamed

/**
 * The state of a stored payment method, as its status label and the account warnings read it.
 */
enum class PaymentMethodStatus {
    AVAILABLE,
    BLACKLISTED,
    EXPIRED,
    EXPIRING
}
