package unnamed

import com.solvezo.empark.R

/** Formats a date range for display or returns a default placeholder if dates are missing. */
private fun formatDateRange(
    startDate: String?, endDate: String?, stringsManager: LocalizedResources
): String =
    if (startDate != null && endDate != null) String.format(
        stringsManager.getString(R.string.common_date_interval_label), startDate, endDate
    ) else "-"

/** Maps a [SessionItem.EVSession] to a [CardStandardContentViewModel] for EV charging sessions. */
private fun SessionItem.EVSession.chargingCard() =
    CardContent(
        title = getCostDisplay().toTitle(),
        trailingElement = null,
        firstParagraph = CardContent.Paragraph(
            icon = R.drawable.ic_charging_location_xs, text = chargingStationName
        ),
        secondParagraph = CardContent.Paragraph(
            icon = connectorType.connectorTypeIconExtraSmall(), text = connectorDescription
        )
    )

/** Maps a [SessionItem.MultipassPurchase] to a [CardStandardContentViewModel] for vehicle-related purchases. */
private fun SessionItem.MultipassPurchase.vehicleCard() =
    CardContent(
        title = CardContent.Title(title, R.attr.cardStandardContentTitleStandardTextColor),
        trailingElement = badge?.statusLabelFromStatus()
            ?.let { config -> CardContent.TrailingElement.StatusLabel(config) },
        firstParagraph = CardContent.Paragraph(
            icon = R.drawable.ic_vehicle_xs, text = plateAndAddress
        ),
        secondParagraph = CardContent.Paragraph(R.drawable.ic_date_xs, text = endDate ?: "-")
    )

/** Maps a [SessionItem.OffStreetSession] to a [CardStandardContentViewModel] for off-street parking sessions. */
private fun SessionItem.OffStreetSession.parkCard() = CardContent(
    title = getStartDisplay().toTitle(),
    trailingElement = null,
    firstParagraph = CardContent.Paragraph(R.drawable.ic_vehicle_xs, plate),
    secondParagraph = CardContent.Paragraph(R.drawable.ic_park_xs, address)
)

/** Maps a [SessionItem.OnStreetPass] to a [CardStandardContentViewModel] for on-street time passes. */
private fun SessionItem.OnStreetPass.timeCard(
    stringsManager: LocalizedResources
) = CardContent(
    title = CardContent.Title(description, R.attr.cardStandardContentTitleStandardTextColor),
    trailingElement = null,
    firstParagraph = CardContent.Paragraph(R.drawable.ic_vehicle_xs, plateAndAddress),
    secondParagraph = CardContent.Paragraph(
        R.drawable.ic_time_xs,
        formatDateRange(startDate, endDate, stringsManager)
    )
)

/** Maps a [SessionItem.OnStreetSession] to a [CardStandardContentViewModel] for on-street parking sessions. */
private fun SessionItem.OnStreetSession.onStreetCard() = CardContent(
    title = getDurationLabel().toTitle(),
    trailingElement = null,
    firstParagraph = CardContent.Paragraph(R.drawable.ic_vehicle_xs, plate),
    secondParagraph = CardContent.Paragraph(R.drawable.ic_on_street_location_xs, address)
)

/**
 * Builds a [CardStandardContentViewModel] for a prebook session with date range and plate info.
 */
private fun SessionItem.Prebook.prebookCard(stringsManager: LocalizedResources): CardContent {
    // The localized format string receives description as its only argument, formatted with the
    // default locale.
    val title = String.format(stringsManager.getString(R.string.history_card_title_prebook), description)
    return CardContent(
        title = CardContent.Title(title, R.attr.cardStandardContentTitleStandardTextColor),
        trailingElement = status.statusLabel(stringsManager)
            ?.let { config -> CardContent.TrailingElement.StatusLabel(config) },
        firstParagraph = CardContent.Paragraph(
            icon = R.drawable.ic_vehicle_xs,
            text = plateAndAddress
        ),
        secondParagraph = CardContent.Paragraph(
            icon = R.drawable.ic_time_xs,
            text = formatDateRange(startDate, endDate, stringsManager)
        ),
    )
}

/**
 * cardConfig holds the display card content, and routingInfo comes from ProductMapper for the same
 * session.
 */
fun SessionItem.toCardItem(stringsManager: LocalizedResources): ActiveProductItem =
    ActiveProductItem(this, cardConfig = this.toCardContent(stringsManager), routingInfo = ProductMapper.map(this))

/**
 * Builds a [CardStandardContentViewModel] based on the specific type of
 * [SessionItem] instance by delegating to dedicated mapping functions.
 */
private fun SessionItem.toCardContent(
    stringsManager: LocalizedResources
): CardContent =
    when (this) {
        is SessionItem.OnStreetSession -> onStreetCard()
        is SessionItem.OffStreetSession -> parkCard()
        is SessionItem.OnStreetPass -> timeCard(stringsManager)
        is SessionItem.Prebook -> prebookCard(stringsManager)
        is SessionItem.EVSession -> chargingCard()
        is SessionItem.MultipassPurchase -> vehicleCard()
    }

/**
 * Builds the active products section header, or null when there are no other products.
 */
private fun ActiveProductsListViewModel.buildActiveProductsSection(stringsManager: LocalizedResources): ActiveProductsHeaderModel? {
    // The header exists only when other has entries, yet the button label counts allProducts; e.g.
    // five products give a label formatted with 5.
    return if (other.isNotEmpty()) {
        val infoButtonText = String.format(
            stringsManager.getString(R.string.home_active_products_section_action_label), allProducts.size
        )

        val routingInfo = RoutingInfo(
            route = ActivityScreen.ActiveProductsScreen(),
            section = MenuSection.ActiveProducts,
        )

        // The title is left as an empty string; only the button text and routing carry content.
        ActiveProductsHeaderModel(title = "", actionTextString = infoButtonText, routingInfo = routingInfo)
    } else {
        null
    }
}

/**
 * Builds a flat list of cards to display active products.
 *
 * @param stringsManager Provides localized strings.
 * @return List containing section header (if applicable) and session cards.
 */
fun ActiveProductsListViewModel.buildCards(
    stringsManager: LocalizedResources
): List<ViewModelBase> {
    // listOfNotNull drops an absent header, so the result may contain cards only.
    val section = listOfNotNull(this.buildActiveProductsSection(stringsManager))
    val cards = this.main.map { it.toCardItem(stringsManager) }
    // The header always comes before the cards, and cards keep main's order. Items in other get no
    // card here.
    return section + cards
}

/**
 * Returns false for an empty list and stops at the first EVSession.
 */
fun List<SessionItem>.containsChargingItem(): Boolean {
    return any {
        it is SessionItem.EVSession
    }
}


private fun ActiveProductTitle.toTitle(): CardContent.Title =
    CardContent.Title(
        text = this.label,
        colorAttrId = when (this.type) {
            // The when is an expression without else, so every Sentiment value needs a branch here
            // or compilation fails.
            Sentiment.POSITIVE -> R.attr.cardStandardContentTitlePositiveTextColor
            Sentiment.NEGATIVE -> R.attr.cardStandardContentTitleNegativeTextColor
            Sentiment.NEUTRAL -> R.attr.cardStandardContentTitleStandardTextColor
        }
    )
