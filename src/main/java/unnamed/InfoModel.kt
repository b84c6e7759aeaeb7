package unnamed

/**
 * What the code verification screen needs: the operation, the e-mail hint the code went to, when a
 * new code may be asked for and how many digits the code has.
 */
data class InfoModel(
    val operationId: String,
    val emailHint: String,
    val resendBlockedUntil: DateTimeValue,
    val codeLength: Int
)
