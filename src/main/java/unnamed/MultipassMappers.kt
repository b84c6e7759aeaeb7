/*
 * Turns multipass view models into the configs the UI draws: catalog list rows, bottom-sheet rows,
 * map place suggestions, balance cards, detail panels and analytics event payloads. Public
 * extension functions read a view model and hand the parts to private helpers. formatUsage and
 * formatUsageCount produce the shared cost and usage texts, and buildDetailInfo assembles the
 * header and park and vehicle rows that the balance detail mappers share. No function here keeps
 * state between calls, and text lookups go through the LocalizedResources argument.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.common.components.timeline.TimelineItemComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.multipass.models.MultipassAdditionalInfoType
import com.solvezo.empark.data.api.multipass.models.MultipassUnitType
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.multipass.list.MultipassListItem
import com.solvezo.empark.presentation.multipass.setup.components.MultipassAdditionalInfoBannerComponent

/**
 * The list order is fixed: one park header first, then one row per catalog option in option order,
 * then at most one warning banner at the end. For example, two options and a warning message give
 * four items: header, two rows, banner.
 */
fun MultipassParkCatalogViewModel.toListItems(stringsManager: LocalizedResources): List<MultipassListItem> {
    val parkItem = listOf(park.toParkItem())
    val productItems = options.toItemRows(stringsManager)
    val items = parkItem + productItems
    return items + listOfNotNull(toWarningBanner())
}

/**
 * Returns null in two cases: when there is no warning message, or when the catalog has no options.
 * The second check runs after the banner is built, so a warning alone never reaches an empty list.
 */
private fun MultipassParkCatalogViewModel.toWarningBanner(): MultipassListItem? {
    val warningMessage = this.warningMessage ?: return null
    val bannerConfig =
        BannerComponent.SetupConfig(
            config = BannerComponent.Severity.WARNING,
            text = warningMessage,
            contrast = BannerComponent.Contrast.LOW
        )

    val banner = MultipassListItem.Banner(bannerConfig)
    return banner.takeIf { options.isNotEmpty() }
}

/**
 * A full format is shown as given. A split format joins cost, a slash and the unit label; for
 * example, cost "5" with unit HOUR gives "5/" followed by the hour label string.
 */
private fun CostFormat.formatUsage(stringsManager: LocalizedResources): String {
    return when (this) {
        is CostFormat.FullFormat -> this.costPerUnit
        is CostFormat.SplitFormat -> this.cost + "/" + this.unit.unitTypeLabel(stringsManager)
    }
}

/**
 * Only a uses limit produces text, with uses passed twice after the plural resource id. Every
 * other limit gives null, which callers treat as "no title".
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

/**
 * Each unit type, including UNKNOWN, maps to its own string resource, so the label is never empty
 * of a lookup.
 */
private fun MultipassUnitType.unitTypeLabel(stringsManager: LocalizedResources): String {
    return when (this) {
        MultipassUnitType.USE -> stringsManager.getString(R.string.consumable_usage_unit_type_use)
        MultipassUnitType.HOUR -> stringsManager.getString(R.string.consumable_usage_unit_type_hour)
        MultipassUnitType.UNKNOWN -> stringsManager.getString(R.string.consumable_usage_unit_type_unknown)
    }
}

/**
 * When the product has no per-unit cost, the price per pass is sent as an empty string rather than
 * null.
 */
fun MultipassProductSelectionViewModel.toProductSelectionEvent(stringsManager: LocalizedResources): MultipassProductSelectionEvent {
    return MultipassProductSelectionEvent(
        parkName = park.name,
        productSelectedId = product.id,
        productSelectedName = product.name,
        productSelectedPrice = product.formattedCost,
        productSelectedPricePerPass = product.formattedCostPerUnit?.formatUsage(stringsManager) ?: ""
    )
}

/**
 * Rows carry their position in the list. Only index 0 is marked first, every row is enabled, and
 * the check mark mirrors the option's selection flag.
 */
private fun List<MultipassCatalogOption>.toItemRows(
    stringsManager: LocalizedResources
): List<MultipassListItem> {
    return mapIndexed { index, option ->
        val (product, isSelected) = option
        val config = StatusLabelView.SetupConfig(
            title = product.name,
            rightTitle = product.formattedCost,
            rightSubtitle = product.formattedCostPerUnit?.formatUsage(stringsManager),
            isChecked = isSelected
        )
        MultipassListItem.Item(
            index = index,
            config = config,
            enabled = true,
            isFirst = index == 0
        )
    }
}

/**
 * One event info per option, in the same order. A missing per-unit cost becomes an empty price per
 * pass.
 */
fun List<MultipassCatalogOption>.toCatalogProductEventInfos(stringsManager: LocalizedResources): List<MultipassCatalogProductEventInfo> {
    return map {
        MultipassCatalogProductEventInfo(
            id = it.productViewModel.id,
            name = it.productViewModel.name,
            price = it.productViewModel.formattedCost,
            pricePerPass = it.productViewModel.formattedCostPerUnit?.formatUsage(stringsManager) ?: ""
        )
    }
}

/**
 * Only the last row gets a full-width divider, and the others get the title-margin one. With three
 * options, indices 0 and 1 use TITLE_MARGIN and index 2 uses FULL_WIDTH. A single option is its
 * own last row, so it gets FULL_WIDTH.
 */
fun List<MultipassCatalogOption>.toDividedItems(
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
                leftTitle = option.productViewModel.name,
                rightTitle = option.productViewModel.formattedCost,
                description = option.productViewModel.formattedCostPerUnit?.formatUsage(stringsManager),
                dividerConfig = dividerStyle
            )
        )
    }
}

/**
 * Always uses the multipass icon and no top badge; only the title and divider style vary.
 */
internal fun MultipassProductViewModel.toActionableItem(dividerConfig: HorizontalDividerComponent.MarginStyle): ListItemStandardActionableComponent.SetupConfig.IconTitle {
    return ListItemStandardActionableComponent.SetupConfig.IconTitle(
        iconRes = R.drawable.ic_multipass_s,
        title = name,
        hasTopBadge = false,
        dividerConfig = dividerConfig
    )
}

/**
 * Both the allowed payment types and the selected payment method come from the same
 * paymentMethodSelection. The rest are copied field for field.
 */
fun MultipassSetupDataViewModel.toSetupForm(): MultipassSetupForm {
    return MultipassSetupForm(
        park = this.park,
        product = this.product,
        allowedPaymentMethodTypes = this.paymentMethodSelection.allowedTypes,
        shouldShowBiometricsDialog = this.shouldShowBiometricsDialog,
        vehicle = this.selectedVehicle,
        paymentMethod = this.paymentMethodSelection.selectedPaymentMethod
    )
}

/**
 * Distance is computed once and used for both the text description and the progress value. Without
 * user coordinates, both stay null while the marker's own coordinates are still filled in.
 */
fun MultipassMarker.toPlaceSuggestion(userCoordinates: LatLngCoordinates?): PlaceSuggestion {
    val distance = userCoordinates?.let {
        GeoUtils.distanceBetweenCoordinates(
            coordinatesA = it,
            coordinatesB = position.toLatLngCoordinates()
        )
    }

    return PlaceSuggestion(
        id = id,
        name = catalog.park.name,
        coordinates = position.toLatLngCoordinates(),
        icon = R.drawable.ic_park_s,
        description = distance?.let { GeoUtils.formatDistance(it) },
        progress = distance,
    )
}

/**
 * New markers start with the flag set to false.
 */
fun MultipassParkCatalogViewModel.toMultipassMarker(): MultipassMarker = MultipassMarker(this, false)

/**
 * The rows are park first, then vehicle. A park row is dropped when there is no park, but a
 * vehicle row is always present. No footer is passed, and the background is always rounded
 * corners.
 */
private fun buildDetailInfo(
    stringsManager: LocalizedResources,
    title: String,
    badge: StatusBadge?,
    park: SimpleParkViewModel?,
    vehicle: Vehicle,
    isTransferable: Boolean
): DetailInfoComponent.Config {
    val header = DetailInfoHeaderComponent.DefaultConfig(title, statusLabelConfig = badge?.statusLabelFromStatus())
    val parkRow = park?.toParkRow(stringsManager.getString(R.string.common_see_map))
    val changeLabel = stringsManager.getString(R.string.common_change_label)
    // The change action is only offered for transferable passes
    val vehicleRow = vehicle.toVehicleRow(if (isTransferable) changeLabel else null)
    return DetailInfoComponent.Config(
        header,
        listOfNotNull(parkRow, vehicleRow),
        null,
        DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    )
}

/**
 * Yields null whenever toCardConfig does. For example, a balance whose remaining value is an hours
 * limit has no usage-count title, so no card model is built for it.
 */
fun MultipassBalanceViewModel.toCardItem(stringsManager: LocalizedResources): MultipassBalanceAdapterModel? {
    return toCardConfig(stringsManager)?.let { MultipassBalanceAdapterModel(it, this) }
}

/**
 * An address switches the header to title plus subtitle; without one, only the park name is shown.
 */
private fun SimpleParkViewModel.toParkItem(): MultipassListItem {
    val description = this.address
    val header: ContentHeaderComponent.HeaderContent =
        if (description != null) {
            ContentHeaderComponent.HeaderContent.TitleSubtitle(name, description)
        } else {
            ContentHeaderComponent.HeaderContent.Title(name)
        }
    return MultipassListItem.Header(header)
}

/**
 * The card title is the usage count. If it is missing, the whole card is skipped. A missing end
 * date shows "-", and the status label trailing element is added only when a badge exists.
 */
private fun MultipassBalanceViewModel.toCardConfig(stringsManager: LocalizedResources): CardContent? {
    val title = remainingValue?.formatUsageCount(stringsManager) ?: return null
    return CardContent(
        CardContent.Title(title, R.attr.cardStandardContentTitleStandardTextColor),
        badge?.statusLabelFromStatus()?.let { CardContent.TrailingElement.StatusLabel(it) },
        CardContent.Paragraph(R.drawable.ic_vehicle_xs, vehicle.plate.id),
        CardContent.Paragraph(R.drawable.ic_park_xs, park.name),
        CardContent.Paragraph(R.drawable.ic_date_xs, endDate ?: "-"),
        true
    )
}

fun ActivityEntry.toTimelineItem(): TimelineItemComponent.SetupConfig {
    return TimelineItemComponent.SetupConfig(title, description, date, status)
}

/**
 * Only DISCOUNT has an icon. UNKNOWN passes a null icon resource, and title and message pass
 * through unchanged.
 */
fun MultipassAdditionalInfoViewModel.toAdditionalInfoBanner(): MultipassAdditionalInfoBannerComponent.SetupConfig {
    val iconRes = when (type) {
        MultipassAdditionalInfoType.DISCOUNT -> R.drawable.ic_promo_s
        MultipassAdditionalInfoType.UNKNOWN -> null
    }
    return MultipassAdditionalInfoBannerComponent.SetupConfig(iconRes, title, message)
}

fun MultipassBalanceDetailViewModel.toDetailInfo(stringsManager: LocalizedResources): DetailInfoComponent.Config {
    return buildDetailInfo(stringsManager, title, badge, park, vehicle, isTransferable)
}

/**
 * A balance has no title of its own: its remaining usage count is the title, and its vehicle
 * cannot be changed from here.
 */
fun MultipassBalanceViewModel.toDetailInfoWithTitle(stringsManager: LocalizedResources): DetailInfoComponent.Config {
    // Builds the same config as toSubscriptionDetailInfo. A missing or non-uses title becomes an
    // empty string, and transfer is always disallowed.
    return buildDetailInfo(stringsManager, remainingValue?.formatUsageCount(stringsManager).orEmpty(), badge, park, vehicle, false)
}

fun MultipassBalanceViewModel.toSubscriptionDetailInfo(stringsManager: LocalizedResources): DetailInfoComponent.Config {
    return buildDetailInfo(stringsManager, remainingValue?.formatUsageCount(stringsManager) ?: "", badge, park, vehicle, false)
}

fun MultipassPurchaseDetailViewModel.toHistoryDetailInfo(stringsManager: LocalizedResources): DetailInfoComponent.Config {
    // Title falls back to an empty string when there is no value or it is an hours limit.
    val title = value?.toHistoryTitle(stringsManager) ?: ""
    val statusLabel = badge?.statusLabelFromStatus()
    val header = DetailInfoHeaderComponent.DefaultConfig(title, statusLabelConfig = statusLabel)
    val parkRow = park?.toParkRow(stringsManager.getString(R.string.common_see_map))
    val vehicleRow = vehicle.toVehicleInfoRow()
    // Not additionalInfo, which the screen shows apart (showDetailInfo); the row between
    // vehicle and end date is the payment method, which nothing else here shows.
    val extraInfoRow = DetailRowFactory.createPaymentRow(paymentMethod)
    // The row order is park, vehicle, payment, then end date. Null entries, such as a missing park
    // or end date, are removed, not left as gaps.
    val rows = listOfNotNull(parkRow, vehicleRow, extraInfoRow, endDate?.toEndingRow(stringsManager))
    val totalCost = this.totalCost
    // The footer appears only with a total cost, labelled as paid and showing the charged date.
    val footer = if (totalCost != null) {
        ListFooterStandardComponent.SetupConfig.Neutral(
            stringsManager.getString(R.string.product_details_payed_at_label),
            chargedDate,
            totalCost
        )
    } else {
        null
    }
    return DetailInfoComponent.Config(header, rows, footer, DetailInfoComponent.BackgroundType.ROUNDED_CORNERS)
}

/**
 * The receiver string itself is used as the date text under the ending label.
 */
private fun String.toEndingRow(stringsManager: LocalizedResources): DetailInfoItem.DateItem {
    return DetailInfoItem.DateItem(
        stringsManager.getString(R.string.consumable_usage_duration_ending_label),
        this,
        false
    )
}

/**
 * Only a uses limit has a title; an hours limit gives null, and the caller uses an empty string
 * instead.
 */
private fun MultipassLimit.toHistoryTitle(stringsManager: LocalizedResources): String? {
    return when (this) {
        is MultipassLimit.UsesLimit -> stringsManager.formatQuantity(
            R.plurals.history_card_title_multipass,
            this.uses,
            this.uses
        )
        is MultipassLimit.HoursLimit -> null
    }
}

/**
 * The local copy of address lets the null check smart-cast. With an address the standard item is
 * used, otherwise the compact one, and both carry the same link text.
 */
private fun SimpleParkViewModel.toParkRow(link: String): DetailInfoItem.ParkItem {
    val coordinates = LatLngCoordinates(coordinates.lat, coordinates.lng)
    val address = address
    return if (address != null) {
        DetailInfoItem.ParkItem.StandardParkItem(coordinates, name, address, link)
    } else {
        DetailInfoItem.ParkItem.CompactParkItem(coordinates, name, link)
    }
}

/**
 * A vehicle without a description falls back to the compact item, which shows only the plate.
 */
private fun Vehicle.toVehicleRow(link: String?): DetailInfoItem.VehicleItem {
    // isNullOrEmpty means an empty description also falls back to the compact item. The link is
    // passed to either item unchanged.
    val description = description
    return if (!description.isNullOrEmpty()) {
        DetailInfoItem.VehicleItem.StandardVehicleItem(plate.id, description, expressEntryActivated, link)
    } else {
        DetailInfoItem.VehicleItem.CompactVehicleItem(plate.id, expressEntryActivated, link)
    }
}

/**
 * Gives a vehicle row with no link, so no change action is offered.
 */
private fun Vehicle.toVehicleInfoRow(): DetailInfoItem.VehicleItem = toVehicleRow(null)

/**
 * The product sheet of the multipass map: the park as header and its multipass products as rows;
 * a tap on a row reports the sheet and the row's position to [onProductClick].
 */
object BottomSheetFactory {
    // Rows mirror the catalog options in order, built like toItemRows but without header or index
    // data. The header has no logo, directions action or divider, and the click callback is handed
    // over as is.
    fun createPanel(
        context: Context,
        stringsManager: LocalizedResources,
        catalog: MultipassParkCatalogViewModel,
        onProductClick: (BottomSheet, Int) -> Unit
    ): BottomSheetPanel {
        return BottomSheetPanel(context).build<BottomSheetPanel>(
            headerConfig = HeaderConfig.PlaceDetails(
                name = catalog.park.name,
                address = catalog.park.address,
                statusLabel = catalog.badge?.statusLabelFromStatus(),
                logo = null,
                directionsAction = null,
                showDivider = false
            ),
            contentConfig = ContentConfig.ItemsState(
                items = catalog.options.map { option ->
                    StatusLabelView.SetupConfig(
                        title = option.productViewModel.name,
                        rightTitle = option.productViewModel.formattedCost,
                        rightSubtitle = option.productViewModel.formattedCostPerUnit?.formatUsage(stringsManager),
                        isChecked = option.isSelected
                    )
                },
                clickListener = onProductClick
            ),
            backgroundColor = R.attr.bottomSheetLightBackgroundColor
        )
    }
}
