package unnamed

import com.solvezo.empark.R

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
