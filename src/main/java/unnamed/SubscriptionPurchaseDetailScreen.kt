/*
 * Names the subscription purchase detail screen and attaches empty event data to it.
 */
package unnamed

class SubscriptionPurchaseDetailScreen : NamedData {

  override val name: String
    get() = "SUBSCRIPTION_PURCHASE_DETAIL"
  override val data: EventData = EmptyEventData()
}
