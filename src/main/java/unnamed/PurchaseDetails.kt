package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * The answer to a request for a new code: a further code may be asked for once
 * [resendBlockedUntil] has passed.
 */
data class PurchaseDetails(val resendBlockedUntil: LocalDateTime)
