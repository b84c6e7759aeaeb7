package unnamed

/**
 * This class provides additional parameter information for a analytic use case.
 */
internal class DefaultVehicleParams(
    private val hasDefaultVehicle: Boolean,
    private val defaultPlate: String?
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put(messages.successKey, isSuccess)
            put(param.hasDefaultVehicleKey, hasDefaultVehicle)
            // Map values must be non-null Any, so a null plate is stored as an empty string, not
            // omitted.
            put(param.defaultPlateKey, defaultPlate.orEmpty())
        }
    }
}
