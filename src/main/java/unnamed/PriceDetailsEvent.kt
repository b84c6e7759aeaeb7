package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class PriceDetailsEvent(
	private val plate: String,
	private val baseValue: String,
	private val fees: String,
	private val discounts: String,
	private val totalPriceValue: String,
) : EventData {
	/**
	 * comesFrom is stored as its value's string. The price fields pass through as given strings.
	 */
	override fun toParams(comesFrom: OpenedThroughType): Map<String, Any> {
		val map = mutableMapOf<String, Any>()
		map[ParamKeys2.keys.comesFrom] = comesFrom.value.toString()
		map[ParamKeys2.keys.vehicle] = plate
		map[ParamKeys2.keys.baseValue] = baseValue
		map[ParamKeys2.keys.fees] = fees
		map[ParamKeys2.keys.discounts] = discounts
		map[ParamKeys2.keys.finalValue] = totalPriceValue

		return map
	}
}
