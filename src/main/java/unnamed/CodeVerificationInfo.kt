package unnamed

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * What the code verification screen needs: the operation, the e-mail hint the code went to, when a
 * new code may be asked for and how many digits the code has.
 */
data class CodeVerificationInfo(
    val operationId: String,
    val emailHint: String,
    val resendBlockedUntil: LocalDateTime,
    val codeLength: Int
) {
    /** A new code may be asked for once the block time (UTC, as the timer counts it) has passed. */
    fun canResend(): Boolean = resendBlockedUntil <= Clock.System.now().toLocalDateTime(TimeZone.UTC)
}
