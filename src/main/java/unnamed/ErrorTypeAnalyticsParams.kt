/*
 * Builds analytics parameters for an error as an insertion-ordered map: the origin label under the
 * comes-from key, then the error type.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class ErrorTypeAnalyticsParams(private val errorType: String) : EventData {

    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val analyticsParams = LinkedHashMap<String, Any>()
        analyticsParams[RelationKeys.COMES_FROM] = comesFrom.label.toString()
        analyticsParams[ParamKeys2.errorType()] = errorType
        return analyticsParams
    }
}
