/*
 * Builds the analytics parameter map for a park's catalog: where the screen was opened from, the
 * park name and the catalog encoded as a JSON array string.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Catalog of the [parkName] park.
 */
internal class ParkCatalogParams(
    private val parkName: String,
    private val catalog: List<MultipassCatalogProductEventInfo>,
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            put(
                RelationKeys.COMES_FROM,
                comesFrom.label.toString()
            )
            put(
                AnalyticsNames.parkKey,
                parkName
            )
            // The whole catalog is stored as one string, so two products become a two-element JSON
            // array, encoded with the default Json configuration.
            put(
                AnalyticsNames.catalogKey,
                Json.encodeToString(
                    ListSerializer(MultipassCatalogProductEventInfo.serializer()),
                    catalog
                )
            )
        }
}
