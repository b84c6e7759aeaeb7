/*
 * Turns optional event fields into an analytics map. The success flag is always present, and each
 * non-null field is added under its offense key. The plate id is added only when user info is
 * requested.
 */
package unnamed

/**
 * Analytics parameters for an event.
 */
internal class EventParams(
    private val centerManagedId: String?,
    private val plateId: String?,
    private val offenseReference: String?,
    private val amount: String?
) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            this[ResultCodes.success] = isSuccess
            this@EventParams.centerManagedId?.let {
                this[AnalyticsParamKeys.offense.centerManagedId()] = it
            }
            // A set plate id is still left out unless includeUserInfo is true.
            if (includeUserInfo) {
                this@EventParams.plateId?.let {
                    this[AnalyticsParamKeys.offense.plateId()] = it
                }
            }
            this@EventParams.amount?.let {
                this[AnalyticsParamKeys.offense.amount()] = it
            }
            this@EventParams.offenseReference?.let {
                this[AnalyticsParamKeys.offense.offenseReference()] = it
            }
        }
    }
}
