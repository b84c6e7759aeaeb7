/*
 * Flattens a parking price breakdown into an analytics parameter map keyed by AnalyticsNames,
 * tagged with the place the screen was opened from.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
class ParkingPriceDetails(private val parkName: String, private val plate: String, private val basePrice: String, private val fees: String, private val discounts: String, private val totalPrice: String) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val data = mutableMapOf<String, Any>()

        // Prices are stored as the strings given, so their formatting is kept, while the label is
        // converted with toString.
        data[RelationKeys.COMES_FROM] = comesFrom.label.toString()
        val keys = AnalyticsNames
        data[keys.parkKey] = parkName
        data[keys.vehicleKey] = plate
        data[keys.baseValueKey] = basePrice
        data[keys.feesKey] = fees
        data[keys.discountsKey] = discounts
        data[keys.finalValueKey] = totalPrice

        return data
    }
}
