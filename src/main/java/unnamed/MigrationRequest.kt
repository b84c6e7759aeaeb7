package unnamed

/**
 * Sends the verification [code] the user typed for the operation [id] of the flow [type].
 */
data class MigrationRequest(val type: PurchaseFlowType, val id: String, val code: String)
