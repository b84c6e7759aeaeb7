package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.common.components.timeline.TimelineItemComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.multipass.list.MultipassListItem
import com.solvezo.empark.presentation.multipass.setup.components.MultipassAdditionalInfoBannerComponent

/**
 * Items come in this order: the park header, one row per product option, then the warning banner
 * if there is one.
 */
fun ParkCatalog.toListItems(stringsManager: LocalizedResources): List<MultipassListItem> {
    val parkItem = listOf(park.toParkItem())
    val productItems = options.toItemRows(stringsManager)
    val items = parkItem + productItems
    return items.withAdditionalItem(toWarningBanner())
}

/**
 * Returns null when there is no warning message or no options, so an empty catalog shows no
 * banner.
 */
private fun ParkCatalog.toWarningBanner(): MultipassListItem? {
    val warningMessage = this.warningMessage ?: return null
    val bannerConfig =
        BannerComponent.SetupConfig(
            style = BannerComponent.Severity.WARNING,
            message = warningMessage,
            contrast = BannerComponent.Contrast.LOW
        )

    val banner = MultipassListItem.Banner(bannerConfig)
    return banner.takeIf { options.isNotEmpty() }
}

/**
 * The split format joins cost, a slash and the localized unit, e.g. cost "2.00" with HOUR gives
 * "2.00/" followed by the hour label.
 */
private fun CostFormat.formatUsage(stringsManager: LocalizedResources): String {
    return when (this) {
        is CostFormat.FullFormat -> this.costPerUnit
        is CostFormat.SplitFormat -> this.cost + "/" + this.unit.unitTypeLabel(stringsManager)
    }
}

/**
 * Only a uses limit has a count. Every other limit gives null, and toCardConfig then builds no
 * card.
 */
private fun MultipassLimit.formatUsageCount(stringsManager: LocalizedResources): String? {
    if (this is MultipassLimit.UsesLimit) {
        return stringsManager.formatQuantity(
            R.plurals.consumable_usages_count_label,
            this.uses,
            this.uses
        )
    } else {
        return null
    }
}

private fun UsageUnitType.unitTypeLabel(stringsManager: LocalizedResources): String {
    return when (this) {
        UsageUnitType.USE -> stringsManager.getString(R.string.consumable_usage_unit_type_use)
        UsageUnitType.HOUR -> stringsManager.getString(R.string.consumable_usage_unit_type_hour)
        UsageUnitType.UNKNOWN -> stringsManager.getString(R.string.consumable_usage_unit_type_unknown)
    }
}

/**
 * A missing per-unit cost becomes empty trailing text rather than null.
 */
fun MultipassProductSelectionViewModel.toHistoryRow(stringsManager: LocalizedResources): MultipassHistoryRow {
    return MultipassHistoryRow(
        parkName = park.name,
        productId = product.id,
        title = product.name,
        subtitle = product.formattedCost,
        trailing = product.formattedCostPerUnit?.formatUsage(stringsManager) ?: ""
    )
}

/**
 * Row ids are list positions, so they match the same product only while the option order stays
 * fixed. Only the first row gets the compact divider.
 */
private fun List<MultipassProductOption>.toItemRows(
    stringsManager: LocalizedResources
): List<MultipassListItem> {
    return mapIndexed { index, option ->
        val (product, isSelected) = option
        val config = ProductListItemView.SetupConfig(
            title = product.name,
            subtitle = product.formattedCost,
            trailingSubtitle = product.formattedCostPerUnit?.formatUsage(stringsManager)
        )
        MultipassListItem.Product(
            id = index,
            config = config,
            isSelected = isSelected,
            compactBottomLabelDivider = index == 0
        )
    }
}

/**
 * As in the history row, a missing per-unit cost becomes an empty string.
 */
fun List<MultipassProductOption>.toSummaryRows(stringsManager: LocalizedResources): List<MultipassCatalogProductEventInfo> {
    return map {
        MultipassCatalogProductEventInfo(
            id = it.product.id,
            title = it.product.name,
            subtitle = it.product.formattedCost,
            trailingSubtitle = it.product.formattedCostPerUnit?.formatUsage(stringsManager) ?: ""
        )
    }
}

/**
 * The last row gets a full-width divider and every other row a title-margin one. A single-item
 * list therefore gets only the full-width divider.
 */
fun List<MultipassProductOption>.toDividedItems(
    stringsManager: LocalizedResources
): List<ContentConfig.RowListItems> {
    return mapIndexed { index, option ->
        val dividerStyle =
            when (index == this.lastIndex) {
                true -> HorizontalDividerComponent.MarginStyle.FULL_WIDTH
                false -> HorizontalDividerComponent.MarginStyle.TITLE_MARGIN
            }
        ContentConfig.RowListItems(
            ListItemView2.ItemSetup.LeftTitleRightTitleDescription(
                leftTitle = option.product.name,
                rightTitle = option.product.formattedCost,
                rightDescription = option.product.formattedCostPerUnit?.formatUsage(stringsManager),
                dividerConfig = dividerStyle
            )
        )
    }
}

fun MultipassProductViewModel.toActionableItem(dividerConfig: HorizontalDividerComponent.MarginStyle): ListItemStandardActionableComponent.SetupConfig.IconTitle {
    return ListItemStandardActionableComponent.SetupConfig.IconTitle(
        iconRes = R.drawable.ic_multipass_s,
        title = name,
        dividerConfig = dividerConfig,
        isTrailingIconVisible = false
    )
}

fun MultipassSetupState.toFooterModel(): MultipassSetupForm {
    return MultipassSetupForm(
        park = this.park,
        product = this.product,
        price = this.paymentMethodSelection.price,
        shouldShowBiometricsDialog = this.shouldShowBiometricsDialog,
        selectedVehicle = this.selectedVehicle,
        selectedPaymentMethod = this.paymentMethodSelection.paymentMethod
    )
}

/**
 * Without user coordinates, both distance and subtitle stay null.
 */
fun MultipassMarker.toMapMarker(userCoordinates: LatLngCoordinates?): PlaceSuggestion {
    val distance = userCoordinates?.let {
        GeoUtils.distanceBetweenCoordinates(
            coordinatesA = it,
            coordinatesB = position.toLatLngCoordinates()
        )
    }

    return PlaceSuggestion(
        id = id,
        name = catalog.park.name,
        subtitle = distance?.let { GeoUtils.formatDistance(it) },
        distance = distance,
    )
}

fun ParkCatalog.toWrapped(): MultipassMarker = MultipassMarker(this, false)

/**
 * Shared by the detail and subscription views. Null rows are dropped, so a missing park leaves its
 * row out.
 */
private fun buildDetailInfo(
    stringsManager: LocalizedResources,
    title: String,
    badge: StatusBadge?,
    park: MultipassPark?,
    vehicle: MultipassVehicle,
    isTransferable: Boolean
): DetailInfoComponent.SetupConfig {
    val header = DetailInfoHeaderComponent.SetupConfig(title, statusLabel = badge?.toStatusLabelConfig())
    val parkRow = park?.toParkRow(stringsManager.getString(R.string.common_see_map))
    val changeLabel = stringsManager.getString(R.string.common_change_label)
    // The change action is only offered for transferable passes
    val vehicleRow = vehicle.toVehicleRow(if (isTransferable) changeLabel else null)
    return DetailInfoComponent.SetupConfig(
        header,
        listOfNotNull(parkRow, vehicleRow),
        null,
        DetailInfoComponent.CornerStyle.ROUNDED_CORNERS
    )
}

/**
 * Null when the limit has no usage count, because the card title comes from that count.
 */
fun MultipassSubscription.toCardItem(stringsManager: LocalizedResources): MultipassCardItem? {
    return toCardConfig(stringsManager)?.let { MultipassCardItem(it, this) }
}

private fun MultipassPark.toParkItem(): MultipassListItem {
    val description = this.description
    val header: ContentHeaderComponent.HeaderConfig =
        if (description != null) {
            ContentHeaderComponent.HeaderConfig.TitleSubtitle(name, description)
        } else {
            ContentHeaderComponent.HeaderConfig.TitleOnly(name)
        }
    return MultipassListItem.Header(header)
}

private fun MultipassSubscription.toCardConfig(stringsManager: LocalizedResources): MultipassCardConfig? {
    val title = limit.formatUsageCount(stringsManager) ?: return null
    // A missing date is shown as a dash.
    return MultipassCardConfig(
        MultipassCardConfig.Title(title, R.attr.cardStandardContentTitleStandardTextColor),
        badge?.toStatusLabelConfig()?.let { MultipassCardConfig.Badge.Label(it) },
        MultipassCardConfig.InfoLine(R.drawable.ic_vehicle_xs, vehicle.licensePlate.number),
        MultipassCardConfig.InfoLine(R.drawable.ic_park_xs, park.name),
        MultipassCardConfig.InfoLine(R.drawable.ic_date_xs, date ?: "-"),
        true
    )
}

fun MultipassTimelineEvent.toTimelineItem(): TimelineItemComponent.SetupConfig {
    return TimelineItemComponent.SetupConfig(title, description, date, status)
}

fun MultipassAdditionalInfo.toBannerConfig(): MultipassAdditionalInfoBannerComponent.SetupConfig {
    // The unknown type gets no icon.
    val iconRes = when (type) {
        AdditionalInfoType.DISCOUNT -> R.drawable.ic_promo_s
        AdditionalInfoType.UNKNOWN -> null
    }
    return MultipassAdditionalInfoBannerComponent.SetupConfig(iconRes, title, description)
}

fun MultipassDetail.toDetailInfo(stringsManager: LocalizedResources): DetailInfoComponent.SetupConfig {
    return buildDetailInfo(stringsManager, title, badge, park, vehicle, isTransferable)
}

fun MultipassSubscription.toSubscriptionDetailInfo(stringsManager: LocalizedResources): DetailInfoComponent.SetupConfig {
    // Subscriptions never offer the change action, and they fall back to an empty title when the
    // limit has no count.
    return buildDetailInfo(stringsManager, limit.formatUsageCount(stringsManager) ?: "", badge, park, vehicle, false)
}

/**
 * Rows come in this order, skipping null ones: park, vehicle, extra info, end date. The footer
 * appears only when a total cost exists.
 */
fun MultipassHistoryEntry.toHistoryDetailInfo(stringsManager: LocalizedResources): DetailInfoComponent.SetupConfig {
    val title = limit?.toHistoryTitle(stringsManager) ?: ""
    val statusLabel = badge?.toStatusLabelConfig()
    val header = DetailInfoHeaderComponent.SetupConfig(title, statusLabel = statusLabel)
    val parkRow = park?.toParkRow(stringsManager.getString(R.string.common_see_map))
    val vehicleRow = vehicle.toVehicleInfoRow()
    val extraInfoRow = extraInfo.toExtraInfoRow()
    val rows = listOfNotNull(parkRow, vehicleRow, extraInfoRow, endDate?.toEndingRow(stringsManager))
    val totalCost = this.totalCost
    val footer = if (totalCost != null) {
        ListFooterStandardComponent.SetupConfig.LabelValue(
            stringsManager.getString(R.string.product_details_payed_at_label),
            paymentDate,
            totalCost
        )
    } else {
        null
    }
    return DetailInfoComponent.SetupConfig(header, rows, footer, DetailInfoComponent.CornerStyle.ROUNDED_CORNERS)
}

private fun String.toEndingRow(stringsManager: LocalizedResources): DetailRow.LabelValue {
    return DetailRow.LabelValue(
        stringsManager.getString(R.string.consumable_usage_duration_ending_label),
        this,
        false
    )
}

/**
 * Unlimited passes have no title, and the caller uses an empty string instead.
 */
private fun MultipassLimit.toHistoryTitle(stringsManager: LocalizedResources): String? {
    return when (this) {
        is MultipassLimit.UsesLimit -> stringsManager.formatQuantity(
            R.plurals.history_card_title_multipass,
            this.uses,
            this.uses
        )
        is MultipassLimit.Unlimited -> null
    }
}
