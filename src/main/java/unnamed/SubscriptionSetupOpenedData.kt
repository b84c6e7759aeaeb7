package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * The subscription setup screen as opened: where from, the park and the product selected with its
 * prices with and without discount.
 */
class SubscriptionSetupOpenedData(
    private val parkName: String,
    private val productSelectedId: String,
    private val productSelectedName: String,
    private val productSelectedPriceDiscount: String,
    private val productSelectedPriceNoDiscount: String,
) : EventData {

    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            put(RelationKeys.COMES_FROM, comesFrom.label.toString())
            with(StorageKeys) {
                put(parkKey, parkName)
                put(productSelectedIdKey, productSelectedId)
                put(productSelectedNameKey, productSelectedName)
                put(productSelectedPriceDiscountKey, productSelectedPriceDiscount)
                put(productSelectedPriceNoDiscountKey, productSelectedPriceNoDiscount)
            }
        }
}
