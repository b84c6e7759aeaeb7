package unnamed

/**
 * A multipass balance was picked on the multipass map; sent before its detail opens.
 */
class BalanceEvent(centerManagedId: String, plate: String) : ActionEvent {
    override val name: String = "MULTIPASS_BALANCE_OPENED"
    override val data: AnalyticsParamsProvider = BalanceEventParams(centerManagedId, plate)
}

private class BalanceEventParams(
    private val centerManagedId: String,
    private val plate: String
) : AnalyticsParamsProvider {
    // The plate is user information, so it goes in only when user info is included.
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> =
        mutableMapOf<String, Any?>(ResultCodes.success to isSuccess, "center_managed_id" to centerManagedId).apply {
            if (includeUserInfo) put(ParkingAnalyticsKeys.plate(), plate)
        }
}
