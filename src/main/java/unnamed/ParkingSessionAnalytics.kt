/*
 * Builds the analytics parameter map for a parking session from the open-origin label, the park
 * name, the ownership flag and the catalog flattened into one string.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class ParkingSessionAnalytics(
    private val parkName: String,
    private val catalogItems: Map<String, String>,
    private val telparkOwned: Boolean
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put(RelationKeys.COMES_FROM, comesFrom.label.toString())
            put(ParkSearchKeys.park(), parkName)
            put(ParkSearchKeys.telparkOwned(), telparkOwned)
            // Entries render as key=value, so a catalog of a to 1 and b to 2 becomes "[a=1, b=2]".
            put(
                ParkSearchKeys.catalog(),
                catalogItems.entries.joinToString(", ", "[", "]")
            )
        }
    }
}
