/*
 * Distinguishes a payment method that is missing from one that is invalid.
 */
package unnamed

enum class PaymentMethodErrorType {
    PAYMENT_METHOD_MISSING, PAYMENT_METHOD_INVALID
}
