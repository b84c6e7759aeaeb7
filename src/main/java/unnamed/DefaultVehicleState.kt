/*
 * Builds analytics parameters: the success flag, whether a default vehicle exists, and its plate.
 * A missing plate is sent as an empty string.
 */
package unnamed

class DefaultVehicleState(
    private val hasDefaultVehicle: Boolean,
    private val defaultPlate: String?
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> =
        mutableMapOf<String, Any?>().apply {
            put(ResultCodes.success, isSuccess)
            put("default_vehicle", hasDefaultVehicle)
            put("default_plate", defaultPlate ?: "")
        }
}
