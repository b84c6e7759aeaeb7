package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * Converts a [HistoryTransaction] into a [TransactionViewModel].
 */
fun HistoryTransaction.toTicketModel(): TransactionViewModel = TransactionViewModel(
    paymentMethod = paymentMethod.mapPaymentMethod(),
    businessId = businessId,
    plate = plate,
    isPersonalTicket = isPersonalTicket()
)

/**
 * A null payment method counts as not business, because null is never equal to BUSINESS.
 */
private fun PaymentMethod2?.isNotBusinessType(): Boolean =
    this?.paymentMethodTypeBl != PaymentMethodType.BUSINESS

private fun PersonName.formatFullName(): String = "$firstName $lastName"

/**
 * Gives the formatted price with its currency, a slash, then the units text.
 */
private fun EnergyUnitPrice.formatAddressKey(): String =
    "${DefaultFormatter.format(value, currency)}/$units"

/**
 * Requires a zone, unlike formatUtcDateTime, which callers invoke with null for charged dates.
 */
private fun LocalDateTime.formatLocalDateTime(timeZoneId: String): String =
    DateFormatHelper.formatDateInZone(this, timeZoneId)

/**
 * A ticket is personal only when it has no business id and a non-business method. A missing method
 * still counts as personal.
 */
private fun HistoryTransaction.isPersonalTicket(): Boolean =
    businessId == null && paymentMethod.isNotBusinessType()

// The invoices grouping (groupAndMapSessions) moved to ItemMapperKt.kt, mended to its InvoiceDto rows.

// --- Private detail model mappers ----------------------------------------------------------------

/**
 * Reuses the name and address from toSubscriptionPark rather than reading the park fields
 * directly.
 */
private fun SubscriptionParkDto.toGeoModel(): HistoryParkItem {
    val address = toSubscriptionPark()
    return HistoryParkItem(
        name = address.name,
        address = address.address
    )
}

// --- Private data model mappers ------------------------------------------------------------------