/*
 * Holds an operation id, a purchase promise and a customer that may be null. Equality compares all
 * three fields.
 */
package unnamed

data class SubscriptionPrePurchaseViewModel(
  val operationId: String,
  val promise: SubscriptionPurchasePromiseViewModel,
  val customer: SubscriptionCustomer?
)
