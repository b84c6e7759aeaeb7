package unnamed

import java.time.LocalDateTime

/**
 * An offense payment operation the backend accepted: its id and when the app began tracking it.
 */
data class OffensePaymentOperationResult(
    val operationId: String,
    val startTime: LocalDateTime
)
