package unnamed

/**
 * Values of an offenses analytics event: the context, the plate and reference searched, the
 * offenses found and the amount paid. Absent values are left out.
 */
class OffensesRequestData(
    private val centerManagedId: String?,
    private val plateId: String?,
    private val reference: String?,
    private val offenseReferences: List<String>?,
    private val amount: String? = null
) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> =
        LinkedHashMap<String, Any?>().apply {
            put(ResultCodes.success, isSuccess)
            AnalyticsKeys.run {
                centerManagedId?.let { put(getCityKey(), it) }
                plateId?.let { put(getVehicleKey(), it) }
                reference?.let { put(REFERENCE_KEY, it) }
                offenseReferences?.let { put(OFFENSES_KEY, it.joinToString(",")) }
                amount?.let { put(getValueKey(), it) }
            }
        }

    private companion object {
        const val REFERENCE_KEY = "reference"
        const val OFFENSES_KEY = "offenses"
    }
}
