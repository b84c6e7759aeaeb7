/*
 * Event data that turns an error type into an ordered map, with the origin label first and the
 * error type string second.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
class ErrorTypeEventParams(private val errorType: String) : EventData {

    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val analyticsParams = LinkedHashMap<String, Any>()
        analyticsParams[RelationKeys.COMES_FROM] = comesFrom.label.toString()
        analyticsParams[ParamKeys2.errorType()] = errorType
        return analyticsParams
    }
}
