package unnamed

import com.solvezo.empark.R

/**
 * Each invoice becomes a header followed by its entries; e.g. invoices with 3 and 1 payments give
 * 6 items.
 */
fun List<InvoiceDto>.mapToItems(stringsManager: LocalizedResources): List<InvoiceItem> = flatMap {
    val header = InvoiceItem.Header(title = it.title)
    listOf(header) + it.items.buildItems(stringsManager)
}

private fun PaymentHistoryItem.buildItem(stringsManager: LocalizedResources): CardContent {
    val paymentMethodType = PaymentMethodTypeMapper.toPaymentMethodType(paymentMethod.type)
    val paymentMethodLabelRes = PaymentMethodLabels.getPaymentMethodLabelRes(paymentMethodType)
    // Payment types without a label resource fall back to the generic string.
    val paymentMethodTypeLabelResId = paymentMethodLabelRes ?: R.string.generic
    val paymentMethodTypeLabel = stringsManager.getString(paymentMethodTypeLabelResId)

    val (icon, keepIconColor) = OptionMapper.iconAndKeepColor(paymentMethod.type)

    return CardContent(
        title = CardContent.CardTitle(paymentMethod.name, R.attr.cardStandardContentTitleStandardTextColor),
        status = CardContent.CardStatus.TextStatus(price.format()),
        leadingIcon = CardContent.CardIcon(icon, paymentMethodTypeLabel, keepIconColor),
        trailingIcon = CardContent.CardIcon(
            icon = R.drawable.ic_time_xs,
            description = chargedDate
        )
    )
}

private fun List<PaymentHistoryItem>.buildItems(
    stringsManager: LocalizedResources
): List<InvoiceItem.Entry> = mapTo(ArrayList(size)) {
    InvoiceItem.Entry(id = it.id, content = it.buildItem(stringsManager))
}
