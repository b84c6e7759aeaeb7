/*
 * Names the checkout stages in declared order, from NAME to FINISH.
 */
package unnamed

enum class CheckoutStep {
    NAME, VEHICLE, PAYMENT_METHOD, EXPRESS_ENTRY, FINISH
}
