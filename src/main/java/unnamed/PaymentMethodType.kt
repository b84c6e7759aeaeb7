/*
 * Payment method kinds, as used in a charging point's allowed payment methods.
 */
package unnamed

enum class PaymentMethodType {
    CREDIT_CARD,
    APPLE_PAY,
    BIP_DRIVE,
    PAYPAL,
    BUSINESS,
    UNKNOWN;

}
