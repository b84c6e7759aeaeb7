/*
 * Builds the analytics map for a plate and a value, tagged with the label of where the screen was
 * opened from.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class PlateValueEvent(private val plate: String, private val value: String) : EventData {
	override fun toMap(comesFrom: OpenedThroughType) = mutableMapOf<String, Any>().apply {
		put(RelationKeys.COMES_FROM, comesFrom.label.toString())
		put(AnalyticsKeys.getVehicleKey(), plate)
		put(AnalyticsKeys.getValueKey(), value)
	}
}
