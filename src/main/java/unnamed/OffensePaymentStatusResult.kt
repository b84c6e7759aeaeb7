package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentOperationStatus

/**
 * The state of an offense payment operation; offenseId is set once the offense is paid.
 */
data class OffensePaymentStatusResult(
    val status: OffensePaymentOperationStatus,
    val offenseId: String?
)
