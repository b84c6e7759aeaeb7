/*
 * Named event for opening subscription setup. Its data carries the park, the selected product's id
 * and name, and the product's prices with and without discount.
 */
package unnamed

class SubscriptionSetupOpenedEvent(
  parkName: String,
  productSelectedId: String,
  productSelectedName: String,
  productSelectedPriceDiscount: String,
  productSelectedPriceNoDiscount: String
) : NamedData {
  override val name: String get() = "SUBSCRIPTION_SET_UP_OPENED"
  override val data: EventData = SubscriptionSetupOpenedData(
    parkName,
    productSelectedId,
    productSelectedName,
    productSelectedPriceDiscount,
    productSelectedPriceNoDiscount
  )
}
