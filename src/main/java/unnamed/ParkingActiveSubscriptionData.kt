/*
 * Builds event parameters for an active parking subscription, adding the comes-from label only
 * when the origin is not NONE and otherwise returning an empty map.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
class ParkingActiveSubscriptionData : EventData {


    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        if (comesFrom != OpenedThroughType.NONE) {
            params[RelationKeys.COMES_FROM] = comesFrom.label.toString()
        }

        return params
    }
}
