package unnamed

import com.solvezo.empark.R
import kotlinx.datetime.LocalDate

/**
 * Each invoice becomes a header followed by its entries; e.g. invoices with 3 and 1 payments give
 * 6 items.
 */
fun List<InvoiceDto>.mapToItems(stringsManager: LocalizedResources): List<InvoiceItem> = flatMap {
    val header = InvoiceItem.DateHeader(title = it.title)
    listOf(header) + it.items.buildItems(stringsManager)
}

private fun PaymentHistoryItem.buildItem(stringsManager: LocalizedResources): CardContent {
    val paymentMethodType = paymentMethod.type.toPaymentMethodType()
    val paymentMethodLabelRes = PaymentMethodLabels.getPaymentMethodLabelRes(paymentMethodType)
    // Payment types without a label resource fall back to the generic string.
    val paymentMethodTypeLabelResId = paymentMethodLabelRes ?: R.string.generic
    val paymentMethodTypeLabel = stringsManager.getString(paymentMethodTypeLabelResId)

    val (icon, keepIconColor) = paymentMethodType.getPaymentMethodIcon()

    return CardContent(
        title = CardContent.Title(paymentMethod.documentId, R.attr.cardStandardContentTitleStandardTextColor),
        trailingElement = CardContent.TrailingElement.Text(price.formatPrice()),
        firstParagraph = CardContent.Paragraph(icon, paymentMethodTypeLabel, keepIconColor),
        secondParagraph = CardContent.Paragraph(
            icon = R.drawable.ic_time_xs,
            text = chargedDate
        )
    )
}

private fun List<PaymentHistoryItem>.buildItems(
    stringsManager: LocalizedResources
): List<InvoiceItem.Invoice> = mapTo(ArrayList(size)) {
    InvoiceItem.Invoice(filename = it.id, card = it.buildItem(stringsManager))
}

// The invoices grouping, from the payments that
// HistoryRepository gives (PaymentSummary) to this file's InvoiceDto rows.

private fun Pair<LocalDate?, List<PaymentSummary>>.toLocalizedGroup(
    locale: LocaleInfo
): InvoiceDto? = first?.let { ym ->
    InvoiceDto(
        title = DateFormatHelper.formatMonthLocalized(ym, locale),
        items = second.map { it.toEntryModel() }
    )
}

/**
 * Same ordering as groupAndMapReservations, keyed on the charge date. Payments with no charge date
 * are left out of the result.
 */
fun List<PaymentSummary>.groupAndMapSessions(
    locale: LocaleInfo
): List<InvoiceDto> = this
    .sortedByDescending { it.dateTime }
    .groupBy { it.dateTime?.toLocationKey() }
    .toList()
    .mapNotNull { it.toLocalizedGroup(locale) }

/**
 * The row's id is the payment's billing document: null while no invoice is issued.
 */
private fun PaymentSummary.toEntryModel(): PaymentHistoryItem = PaymentHistoryItem(
    id = billingDocumentId,
    price = price,
    chargedDate = dateTime?.formatUtcDateTime(null).orEmpty(),
    paymentMethod = paymentMethod
)
