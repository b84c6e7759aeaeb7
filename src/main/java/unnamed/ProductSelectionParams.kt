/*
 * Builds event parameters for a selected product: origin label, product id and name, and park
 * name.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
class ProductSelectionParams(
    private val parkName: String,
    private val productSelectedId: String,
    private val productSelectedName: String
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        // linkedMapOf keeps insertion order, so anything iterating the map sees the keys in this
        // order.
        return linkedMapOf(
            RelationKeys.COMES_FROM to comesFrom.label.toString(),
            EventKeys.paramKeys.productId to productSelectedId,
            EventKeys.paramKeys.productName to productSelectedName,
            EventKeys.paramKeys.parkName to parkName
        )
    }
}
