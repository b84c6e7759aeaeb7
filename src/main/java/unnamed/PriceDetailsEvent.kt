/*
 * Flattens a price breakdown for a plate into a parameter map. The map holds the origin label,
 * base value, fees, discounts and final total, each already formatted as a string.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class PriceDetailsEvent(
	private val plate: String,
	private val baseValue: String,
	private val fees: String,
	private val discounts: String,
	private val totalPriceValue: String,
) : EventData {
	override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
		val map = mutableMapOf<String, Any>()
		map[ParamKeys2.comesFrom()] = comesFrom.label.toString()
		map[ParamKeys2.vehicle()] = plate
		map[ParamKeys2.baseValue()] = baseValue
		map[ParamKeys2.fees()] = fees
		map[ParamKeys2.discounts()] = discounts
		map[ParamKeys2.finalValue()] = totalPriceValue

		return map
	}
}
