/*
 * Turns grouped history products into one flat list for display. toHistoryItems walks each group,
 * emits a DateHeader from its header, then mapItems sends each product through mapToItem.
 * mapToItem picks a builder by the item's concrete type and wraps the resulting CardContent,
 * together with the original item, in the matching HistoryListItem variant. Every builder uses the
 * standard title colour attribute and puts totalCost in the trailing text, and every builder uses
 * the time icon for its second paragraph, showing "-" wherever a date is null. No state is shared:
 * each result depends only on the item and the LocalizedResources passed in.
 */
package unnamed

import com.solvezo.empark.R

/**
 * The when is an expression with no else branch, so it compiles only while these branches cover
 * every HistoryItem type. A new subtype therefore needs its own branch and builder here. Each
 * branch keeps the source item next to its card, so the list item carries both the display content
 * and the data it came from.
 */
private fun mapToItem(item: HistoryItem, stringsManager: LocalizedResources): HistoryListItem {
    return when (item) {
        is HistoryOffStreetSessionVSO -> {
            HistoryListItem.OffStreetSessionCard(
                buildOffstreetSessionCard(item, stringsManager),
                item
            )
        }
        is HistoryOnStreetPassVSO -> {
            HistoryListItem.OnStreetPassCard(
                buildOnstreetPassCard(item, stringsManager),
                item
            )
        }
        is HistoryOnStreetSessionVSO -> {
            HistoryListItem.OnStreetSessionCard(
                buildOnstreetSessionCard(item, stringsManager),
                item
            )
        }
        is HistoryOffense -> {
            HistoryListItem.OffenseCard(
                buildPlainCard(item),
                item
            )
        }
        is HistoryMultipassVSO -> {
            HistoryListItem.MultipassCard(
                buildMultipassCard(item, stringsManager),
                item
            )
        }
        is HistoryPrebookVSO -> {
            HistoryListItem.PrebookCard(
                buildPrebookCard(item, stringsManager),
                item
            )
        }
        is HistoryPrebookLegacyVSO -> {
            HistoryListItem.PrebookLegacyCard(
                buildBookingCard(item, stringsManager),
                item
            )
        }
        is HistorySubscriptionSlotVSO -> {
            HistoryListItem.SubscriptionSlotCard(
                buildCompactCard(item),
                item
            )
        }
        is EvSessionHistoryItem -> {
            HistoryListItem.EvSessionCard(
                buildChargingCard(item, stringsManager),
                item
            )
        }
        is HistoryEVSessionLegacyVSO -> {
            HistoryListItem.EvSessionLegacyCard(buildLegacyChargerCard(item, stringsManager), item)
        }
    }
}

/**
 * The title inserts consumedEnergy into the electric vehicle title resource with String.format, so
 * that resource needs a placeholder that fits consumedEnergy's type. The first paragraph names the
 * charging station, and the second shows the start–end interval.
 */
private fun buildChargingCard(item: EvSessionHistoryItem, stringsManager: LocalizedResources): CardContent {
    val titleText = CardContent.Title(
        text = String.format(stringsManager.getString(R.string.history_card_title_electric_vehicle), item.consumedEnergy),
        colorAttrId = R.attr.cardStandardContentTitleStandardTextColor
    )
    val trailingElement = CardContent.TrailingElement.Text(item.totalCost)
    val icon1 = CardContent.Paragraph(icon = R.drawable.ic_charging_location_xs, text = item.chargingStationName)
    val icon2 = CardContent.Paragraph(icon = R.drawable.ic_time_xs, text = formatDateInterval(stringsManager, item.startDate, item.endDate))
    return CardContent(
        title = titleText,
        trailingElement = trailingElement,
        firstParagraph = icon1,
        secondParagraph = icon2
    )
}

/**
 * Uses the same title resource and placeholder as buildChargingCard. The only differences are the
 * first paragraph, which shows costPerUnit beside the charger icon instead of the station name,
 * and the legacy input type.
 */
private fun buildLegacyChargerCard(item: HistoryEVSessionLegacyVSO, stringsManager: LocalizedResources): CardContent {
    val titleText = CardContent.Title(
        text = String.format(stringsManager.getString(R.string.history_card_title_electric_vehicle), item.consumedEnergy),
        colorAttrId = R.attr.cardStandardContentTitleStandardTextColor
    )
    val trailingElement = CardContent.TrailingElement.Text(item.totalCost)
    val icon1 = CardContent.Paragraph(icon = R.drawable.legacy_ic_small_settings_charger, text = item.costPerUnit)
    val icon2 = CardContent.Paragraph(icon = R.drawable.ic_time_xs, text = formatDateInterval(stringsManager, item.startDate, item.endDate))
    return CardContent(
        title = titleText,
        trailingElement = trailingElement,
        firstParagraph = icon1,
        secondParagraph = icon2
    )
}

/**
 * The same uses count serves both to choose the plural form and as its format argument, so a uses
 * value of 5 picks the resource's form for that count and prints 5 into it. The second paragraph
 * shows chargedDate, or "-" when it is null, rather than an interval.
 */
private fun buildMultipassCard(item: HistoryMultipassVSO, stringsManager: LocalizedResources): CardContent {
    // Only a uses-based limit produces a title; any other limit leaves it empty
    val plainUsesLimit = (item.value as? ProductDuration.Uses)?.let { plainUsesLimit ->
        stringsManager.formatQuantity(
            resId = R.plurals.history_card_title_multipass,
            quantity = plainUsesLimit.uses,
            formatArgs = arrayOf(plainUsesLimit.uses)
        )
    }.orEmpty()
    val titleText = CardContent.Title(
        text = plainUsesLimit,
        colorAttrId = R.attr.cardStandardContentTitleStandardTextColor
    )
    val trailingElement = CardContent.TrailingElement.Text(item.totalCost)
    val icon1 = CardContent.Paragraph(icon = R.drawable.ic_vehicle_xs, text = item.plateAndAddress)
    val icon2 = CardContent.Paragraph(icon = R.drawable.ic_time_xs, text = item.chargedDate ?: "-")
    return CardContent(
        title = titleText,
        trailingElement = trailingElement,
        firstParagraph = icon1,
        secondParagraph = icon2
    )
}

/**
 * The session duration is formatted into the off-street title. The time line is built by
 * formatDateInterval, so either missing date appears as "-".
 */
private fun buildOffstreetSessionCard(item: HistoryOffStreetSessionVSO, stringsManager: LocalizedResources): CardContent {
    val titleText = CardContent.Title(
        text = String.format(stringsManager.getString(R.string.history_card_title_offstreet_session), item.duration),
        colorAttrId = R.attr.cardStandardContentTitleStandardTextColor
    )
    val trailingElement = CardContent.TrailingElement.Text(item.totalCost)
    val icon1 = CardContent.Paragraph(icon = R.drawable.ic_vehicle_xs, text = item.plateAndAddress)
    val icon2 = CardContent.Paragraph(icon = R.drawable.ic_time_xs, text = formatDateInterval(stringsManager, item.startDate, item.endDate))
    return CardContent(
        title = titleText,
        trailingElement = trailingElement,
        firstParagraph = icon1,
        secondParagraph = icon2
    )
}

/**
 * The offense reference is used directly as the title with no resource lookup, which is why this
 * builder takes no LocalizedResources. chargedDate falls back to "-".
 */
private fun buildPlainCard(item: HistoryOffense) = CardContent(
    title = CardContent.Title(item.reference, R.attr.cardStandardContentTitleStandardTextColor),
    trailingElement = CardContent.TrailingElement.Text(item.totalCost),
    firstParagraph = CardContent.Paragraph(R.drawable.ic_vehicle_xs, item.plateAndAddress),
    secondParagraph = CardContent.Paragraph(R.drawable.ic_time_xs, item.chargedDate ?: "-")
)

/**
 * The title formats the pass description, not a duration, into the on-street pass resource.
 */
private fun buildOnstreetPassCard(item: HistoryOnStreetPassVSO, stringsManager: LocalizedResources): CardContent {
    val titleText = CardContent.Title(
        text = String.format(stringsManager.getString(R.string.history_card_title_onstreet_pass), item.description),
        colorAttrId = R.attr.cardStandardContentTitleStandardTextColor
    )
    val trailingElement = CardContent.TrailingElement.Text(item.totalCost)
    val icon1 = CardContent.Paragraph(icon = R.drawable.ic_vehicle_xs, text = item.plateAndAddress)
    val icon2 = CardContent.Paragraph(icon = R.drawable.ic_time_xs, text = formatDateInterval(stringsManager, item.startDate, item.endDate))
    return CardContent(
        title = titleText,
        trailingElement = trailingElement,
        firstParagraph = icon1,
        secondParagraph = icon2
    )
}

/**
 * Same layout as the off-street session card, but it uses the on-street session title resource,
 * filled with duration.
 */
private fun buildOnstreetSessionCard(item: HistoryOnStreetSessionVSO, stringsManager: LocalizedResources): CardContent {
    val titleText = CardContent.Title(
        text = String.format(stringsManager.getString(R.string.history_card_title_onstreet_session), item.duration),
        colorAttrId = R.attr.cardStandardContentTitleStandardTextColor
    )
    val trailingElement = CardContent.TrailingElement.Text(item.totalCost)
    val icon1 = CardContent.Paragraph(icon = R.drawable.ic_vehicle_xs, text = item.plateAndAddress)
    val icon2 = CardContent.Paragraph(icon = R.drawable.ic_time_xs, text = formatDateInterval(stringsManager, item.startDate, item.endDate))
    return CardContent(
        title = titleText,
        trailingElement = trailingElement,
        firstParagraph = icon1,
        secondParagraph = icon2
    )
}

/**
 * The description fills the prebook title, and the second paragraph shows the booking's start and
 * end through formatDateInterval.
 */
private fun buildPrebookCard(item: HistoryPrebookVSO, stringsManager: LocalizedResources): CardContent {
    val titleText = CardContent.Title(
        text = String.format(stringsManager.getString(R.string.history_card_title_prebook), item.description),
        colorAttrId = R.attr.cardStandardContentTitleStandardTextColor
    )
    val trailingElement = CardContent.TrailingElement.Text(item.totalCost)
    val icon1 = CardContent.Paragraph(icon = R.drawable.ic_vehicle_xs, text = item.plateAndAddress)
    val icon2 = CardContent.Paragraph(icon = R.drawable.ic_time_xs, text = formatDateInterval(stringsManager, item.startDate, item.endDate))
    return CardContent(
        title = titleText,
        trailingElement = trailingElement,
        firstParagraph = icon1,
        secondParagraph = icon2
    )
}

/**
 * This builds the same content as buildPrebookCard from the legacy prebook type: same title
 * resource, icons and interval line.
 */
private fun buildBookingCard(item: HistoryPrebookLegacyVSO, stringsManager: LocalizedResources): CardContent {
    val titleText = CardContent.Title(
        text = String.format(stringsManager.getString(R.string.history_card_title_prebook), item.description),
        colorAttrId = R.attr.cardStandardContentTitleStandardTextColor
    )
    val trailingElement = CardContent.TrailingElement.Text(item.totalCost)
    val icon1 = CardContent.Paragraph(icon = R.drawable.ic_vehicle_xs, text = item.plateAndAddress)
    val icon2 = CardContent.Paragraph(icon = R.drawable.ic_time_xs, text = formatDateInterval(stringsManager, item.startDate, item.endDate))
    return CardContent(
        title = titleText,
        trailingElement = trailingElement,
        firstParagraph = icon1,
        secondParagraph = icon2
    )
}

/**
 * The title is planName taken as is. Unlike the interval cards, the second paragraph shows only
 * startDate, or "-" when it is null.
 */
private fun buildCompactCard(item: HistorySubscriptionSlotVSO) = CardContent(
    title = CardContent.Title(item.planName, R.attr.cardStandardContentTitleStandardTextColor),
    trailingElement = CardContent.TrailingElement.Text(item.totalCost),
    firstParagraph = CardContent.Paragraph(R.drawable.ic_vehicle_xs, item.plateAndAddress),
    secondParagraph = CardContent.Paragraph(R.drawable.ic_time_xs, item.startDate ?: "-")
)

/**
 * Each null date is replaced by "-" on its own, so a known start with a null end still prints the
 * start, followed by "-". The label resource must take two arguments, filled in the order start,
 * end.
 */
private fun formatDateInterval(
    stringsManager: LocalizedResources,
    startDate: String?,
    endDate: String?
): String {
    return String.format(
        format = stringsManager.getString(R.string.common_date_interval_label),
        startDate ?: "-",
        endDate ?: "-"
    )
}

/**
 * Capacity is reserved for exactly one card per product, and mapTo keeps the input order. An empty
 * products list yields an empty list.
 */
private fun mapItems(products: List<HistoryItem>, stringsManager: LocalizedResources): List<HistoryListItem> {
    return buildList(products.size) {
        products.mapTo(this) {
            mapToItem(it, stringsManager)
        }
    }
}

// Each group becomes its date header followed by one card per product
fun List<HistoryProductGroupViewModel>.toHistoryItems(stringsManager: LocalizedResources): List<HistoryListItem> {
    // Groups are emitted in input order. A group with no products still contributes its DateHeader
    // on its own, and an empty group list yields an empty result.
    return buildList {
        this@toHistoryItems.forEach { group ->
            addAll(listOf(HistoryListItem.DateHeader(group.header)) + mapItems(group.products, stringsManager))
        }
    }
}
