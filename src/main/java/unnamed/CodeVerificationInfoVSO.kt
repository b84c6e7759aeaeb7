package unnamed

import java.io.Serializable

/**
 * The screen-state copy of an CodeVerificationInfo (code verification): resendBlockedUntil in epoch millis.
 */
data class CodeVerificationInfoVSO(
    val operationId: String,
    val emailHint: String,
    val resendBlockedUntil: Long,
    val codeLength: Int
) : Serializable
