/*
 * Holds the display data for one prebooked promise: its vehicle, optional expiry, cancellability,
 * transaction details, optional price modifiers and total cost as text.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

data class PrebookPromiseViewModel (
  val promiseId: String,
  private val sessionId: String,
  val validUntil: LocalDateTime?,
  val vehicle: Vehicle,
  val isCancellable: Boolean,
  val transactionDetails: TransactionDetails,
  val priceModifiers: PriceModifiers?,
  val totalCost: String,
)
