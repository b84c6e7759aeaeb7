/*
 * Builds the card UI model for an express entry item from its title, status, payment method and
 * limit date, with the arrow always shown. The status mapping gives a trailing label only for
 * ACTIVE and INACTIVE, so any other status leaves the card without a trailing element. The two
 * private helpers each fall back to a localized "missing" string when their source value is null.
 * That way both paragraphs always carry text.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent

/**
 * Maps an ExpressEntryItemViewModel into a UI model using the strings manager to produce
 * localized labels and paragraphs.
 *
 * @param stringsManager provider of localized strings and resources
 * @return a CardContent representing the card UI
 */
fun ExpressEntryItemViewModel.buildCardModel(stringsManager: LocalizedResources): CardContent {
  val titleViewModel = CardContent.Title(
    text = title,
    colorAttrId = R.attr.cardStandardContentTitleStandardTextColor
  )
  
  val trailingStatusLabel = status.statusLabelFor(stringsManager)
  
  // A null label from statusLabelFor means no trailing element.
  val trailingElement = trailingStatusLabel?.let {
    CardContent.TrailingElement.StatusLabel(it)
  }
  
  val firstParagraph = paymentMethod.buildPaymentLabel(stringsManager)
  
  val secondParagraph = limitDate.buildLimitDateLabel(stringsManager)
  
  return CardContent(
    title = titleViewModel,
    trailingElement = trailingElement,
    firstParagraph = firstParagraph,
    secondParagraph = secondParagraph,
    showArrow = true
  )
}

private fun PaymentMethod?.buildPaymentLabel(stringsManager: LocalizedResources): CardContent.Paragraph {
  // A null payment method passes a null type to the icon lookup. keepOriginalIconColor is the
  // inverse of the returned tint flag, so a tinted icon does not keep its own color.
  val (paymentIconId, shouldTint) = getPaymentMethodXsIcon(this?.type)
  
  val paymentLabel = this?.description ?: stringsManager.getString(R.string.common_missing_payment_label)
  
  return CardContent.Paragraph(
    icon = paymentIconId,
    text = paymentLabel,
    keepOriginalIconColor = !shouldTint
  )
}

private fun String?.buildLimitDateLabel(stringsManager: LocalizedResources): CardContent.Paragraph {
  val labelStringRes = R.string.common_active_until_label
  
  // A non-null date is inserted into the "active until" format string through String.format. A
  // null date uses the missing-date label instead.
  val finalText = this?.let { date ->
    stringsManager.getString(labelStringRes).format(date)
  } ?: stringsManager.getString(R.string.common_missing_limit_date_label)
  
  return CardContent.Paragraph(
    icon = R.drawable.ic_date_xs,
    text = finalText
  )
}

/**
 * Maps a domain [ConnectionStatus] to a UI [StatusLabelComponent.LabelConfig].
 *
 * Strings are fetched from the provided [LocalizedResources].
 */
fun ConnectionStatus.statusLabelFor(stringsManager: LocalizedResources): StatusLabelComponent.LabelConfig? {
  return when (this) {
    ConnectionStatus.ACTIVE -> {
      return StatusLabelComponent.LabelConfig.Positive(
        text = stringsManager.getString(R.string.express_entry_status_active_label)
      )
    }
    ConnectionStatus.INACTIVE -> {
      return StatusLabelComponent.LabelConfig.Critical(
        text = stringsManager.getString(R.string.express_entry_status_inactive_label)
      )
    }
    else -> {
      null
    }
  }
}
