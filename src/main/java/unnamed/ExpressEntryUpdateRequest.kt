/*
 * Data class pairing a payment method id with a nullable end date.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

data class ExpressEntryUpdateRequest(val paymentMethodId: String, val endDate: LocalDateTime?)
