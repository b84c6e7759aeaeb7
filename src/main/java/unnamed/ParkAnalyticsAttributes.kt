/*
 * Builds the analytics attribute map for a park event: the comes-from label, the park name and the
 * product catalog.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
import kotlinx.serialization.builtins.ListSerializer

internal class ParkAnalyticsAttributes(
    private val parkName: String,
    private val catalog: List<SubscriptionsCatalogProductEventInfo>,
) : EventData {

    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            put(RelationKeys.COMES_FROM, comesFrom.label.toString())
            put(AnalyticsKeys.getParkKey(), parkName)
            // The catalog is stored as a single JSON array string, encoded with the default Json
            // instance, rather than as a list object.
            put(
                AnalyticsKeys.getCatalogKey(),
                kotlinx.serialization.json.Json.Default.encodeToString(ListSerializer(SubscriptionsCatalogProductEventInfo.serializer()), catalog)
            )
        }
}
