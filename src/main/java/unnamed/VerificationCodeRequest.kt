package unnamed

/**
 * Asks for a new verification code for the operation [id] of the flow [type] (purchase or
 * migration).
 */
data class VerificationCodeRequest(val type: PurchaseFlowType, val id: String)
