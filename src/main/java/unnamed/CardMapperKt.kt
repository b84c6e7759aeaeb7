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
    CardStandardContentViewModel(
        title = costDisplay.toTitle(),
        trailingItem = null,
        description1 = IconParagraph(
            iconId = R.drawable.ic_charging_location_xs, label = chargingStationName
        ),
        description2 = IconParagraph(
            iconId = connectorType.connectorTypeIconExtraSmall(), label = connectorDescription
        )
    )

/** Maps a [SessionItem.MultipassPurchase] to a [CardStandardContentViewModel] for vehicle-related purchases. */
private fun SessionItem.MultipassPurchase.vehicleCard() =
    CardStandardContentViewModel(
        title = TitleText(title, R.attr.cardStandardContentTitleStandardTextColor),
        trailingItem = badge?.statusLabelFromStatus()
            ?.let { config -> StatusLabelTrailing(config) },
        description1 = IconParagraph(
            iconId = R.drawable.ic_vehicle_xs, label = plateAndAddress
        ),
        description2 = IconParagraph(R.drawable.ic_date_xs, label = endDate ?: "-")
    )

/** Maps a [SessionItem.OffStreetSession] to a [CardStandardContentViewModel] for off-street parking sessions. */
private fun SessionItem.OffStreetSession.parkCard() = CardStandardContentViewModel(
    title = startDisplay.toTitle(),
    trailingItem = null,
    description1 = IconParagraph(R.drawable.ic_vehicle_xs, plate),
    description2 = IconParagraph(R.drawable.ic_park_xs, address)
)

/** Maps a [SessionItem.OnStreetPass] to a [CardStandardContentViewModel] for on-street time passes. */
private fun SessionItem.OnStreetPass.timeCard(
    stringsManager: LocalizedResources
) = CardStandardContentViewModel(
    title = TitleText(description, R.attr.cardStandardContentTitleStandardTextColor),
    trailingItem = null,
    description1 = IconParagraph(R.drawable.ic_vehicle_xs, plateAndAddress),
    description2 = IconParagraph(
        R.drawable.ic_time_xs,
        formatDateRange(startDate, endDate, stringsManager)
    )
)

/** Maps a [SessionItem.OnStreetSession] to a [CardStandardContentViewModel] for on-street parking sessions. */
private fun SessionItem.OnStreetSession.onStreetCard() = CardStandardContentViewModel(
    title = durationLabel.toTitle(),
    trailingItem = null,
    description1 = IconParagraph(R.drawable.ic_vehicle_xs, plate),
    description2 = IconParagraph(R.drawable.ic_on_street_location_xs, address)
)

/**
 * Builds a [CardStandardContentViewModel] for a prebook session with date range and plate info.
 */
private fun SessionItem.Prebook.prebookCard(stringsManager: LocalizedResources): CardStandardContentViewModel {
    // The localized format string receives description as its only argument, formatted with the
    // default locale.
    val title = String.format(stringsManager.getString(R.string.history_card_title_prebook), description)
    return CardStandardContentViewModel(
        title = TitleText(title, R.attr.cardStandardContentTitleStandardTextColor),
        trailingItem = statusLabel(status, stringsManager)
            ?.let { config -> StatusLabelTrailing(config) },
        description1 = IconParagraph(
            iconId = R.drawable.ic_vehicle_xs,
            label = plateAndAddress
        ),
        description2 = IconParagraph(
            iconId = R.drawable.ic_time_xs,
            label = formatDateRange(startDate, endDate, stringsManager)
        ),
    )
}

/**
 * origin holds the display card content, and product comes from ActiveProductMapper for the same
 * session.
 */
fun SessionItem.toCardItem(stringsManager: LocalizedResources): ActiveProductItem =
    ActiveProductItem(this, origin = this.toCardContent(stringsManager), product = ActiveProductMapper.map(this))

/**
 * Builds a [CardStandardContentViewModel] based on the specific type of
 * [SessionItem] instance by delegating to dedicated mapping functions.
 */
private fun SessionItem.toCardContent(
    stringsManager: LocalizedResources
): CardStandardContentViewModel =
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
            destination = ActivityScreen.ActiveProductsScreen(),
            section = MenuSection.ActiveProducts,
        )

        // The title is left as an empty string; only the button text and routing carry content.
        ActiveProductsHeaderModel(title = "", infoButtonText = infoButtonText, routingInfo = routingInfo)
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


private fun ActiveProductTitle.toTitle(): TitleText =
    TitleText(
        label = this.label,
        colorThemeAttr = when (this.type) {
            // The when is an expression without else, so every Sentiment value needs a branch here
            // or compilation fails.
            Sentiment.POSITIVE -> R.attr.cardStandardContentTitlePositiveTextColor
            Sentiment.NEGATIVE -> R.attr.cardStandardContentTitleNegativeTextColor
            Sentiment.NEUTRAL -> R.attr.cardStandardContentTitleStandardTextColor
        }
    )
