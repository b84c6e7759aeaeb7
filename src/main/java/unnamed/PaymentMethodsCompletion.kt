/*
 * Callback receiving the outcome of loading a payment method selection.
 */
package unnamed

typealias PaymentMethodsCompletion = (DataResult<PaymentMethodSelectionModel>) -> Unit
