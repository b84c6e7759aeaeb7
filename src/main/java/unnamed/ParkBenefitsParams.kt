package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
class ParkBenefitsParams(
    private val parkName: String,
    private val benefitsCount: String
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        // The origin value is stored as its string form under the comes-from key.
        map[RelationKeys.COMES_FROM] = comesFrom.label.toString()
        map[ParamKeys2.Keys.park] = parkName
        map[ParamKeys2.Keys.benefitsCount] = benefitsCount
        return map
    }
}
