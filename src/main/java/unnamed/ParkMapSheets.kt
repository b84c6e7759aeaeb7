/*
 * Builds the map's bottom sheets: a header-only sheet for a park, a detail sheet for a search
 * result, and a legend sheet. The detail sheet's header, content and actions come from private
 * builders that branch on whether the result is a park or a charging station. Park product groups
 * become list sections through the extension functions at the end, which wrap each row click in a
 * ChargersAction handed to the caller's onClick. Nothing is cached; each call builds new objects.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent

object ParkMapSheets {

    /**
     * Address, status and logo stay null and no content is given, so the only callback wired here
     * is the header's directions action. It emits ShowDetails with the given name and coordinates.
     */
    fun createParkSheet(
        context: Context,
        name: String,
        coordinates: LatLngCoordinates,
        onClick: (ChargersAction) -> Unit
    ): BottomSheetPanel {
        val header =
            HeaderConfig.PlaceDetails(
                name = name,
                address = null,
                statusLabel = null,
                logo = null,
                directionsAction = { onClick(ChargersAction.ShowDetails(name, coordinates)) },
                showDivider = false
            )

        return BottomSheetPanel(context).build<BottomSheetPanel>(
            headerConfig = header,
            contentConfig = null,
            backgroundColor = R.attr.bottomSheetLightBackgroundColor
        )
    }

    /**
     * The header title doubles as the park label stamped into every product row's click event. The
     * actions list is null unless detail is a charging station.
     */
    fun createDetailSheet(
        context: Context,
        stringsManager: LocalizedResources,
        detail: SearchResultItem,
        coordinates: LatLngCoordinates,
        onClick: (ChargersAction) -> Unit
    ): BottomSheetPanel {
        return BottomSheetPanel(context).build<BottomSheetPanel>(
            headerConfig = buildHeaderComponent(detail, stringsManager, onClick, coordinates),
            contentConfig = buildParkSection(detail, detail.header.title, onClick),
            actions = buildChargingStationSection(detail, stringsManager, onClick),
            backgroundColor = R.attr.bottomSheetLightBackgroundColor
        )
    }

    /**
     * A null status yields a null status label, and the brand logo is used only when hasBrandLogo
     * is set. The directions callback sends the item's title together with the coordinates passed
     * in.
     */
    private fun buildHeaderComponent(
        item: SearchResultItem,
        stringsManager: LocalizedResources,
        onClick: (ChargersAction) -> Unit,
        coordinates: LatLngCoordinates
    ) = HeaderConfig.PlaceDetails(
        name = item.header.title,
        address = item.header.subtitle,
        statusLabel = item.header.status?.statusLabel(stringsManager),
        logo = if (item.header.hasBrandLogo) R.drawable.telpark_full_logo else null,
        directionsAction = {
            onClick(
                ChargersAction.ShowDetails(
                    item.header.title,
                    coordinates
                )
            )
        },
        showDivider = false
    )

    /**
     * Because this when is an expression over SearchResultItem, it must cover every subtype, so
     * adding one requires a new branch here.
     */
    private fun buildParkSection(
        item: SearchResultItem,
        parkLabel: String,
        onClick: (ChargersAction) -> Unit
    ): ContentConfig.SectionsState {
        return when (item) {
            is SearchResultItem.Park -> {
                // Each product group becomes one section, and hasMoreLabel is true as soon as
                // there is at least one group. For example, two groups give two sections with the
                // label on, while no groups give an empty list with it off.
                ContentConfig.SectionsState(
                    item.productGroups.map {
                        it.toListModel(parkLabel, onClick)
                    },
                    hasMoreLabel = item.productGroups.isNotEmpty()
                )
            }

            is SearchResultItem.ChargingStation -> {
                // Charging stations get a single section whose rows come from the connector
                // groups, with the more-label off and no click callback passed to the rows.
                ContentConfig.SectionsState(
                    listOf(
                        ListSectionModel(item.connectorGroups.map { EOSChargerCategoryModel ->
                            EOSChargerCategoryModel.toParkItemModel()
                        })
                    ),
                    hasMoreLabel = false
                )
            }
        }
    }

    /**
     * Only charging stations get an action: one EV-styled primary button that asks for a setup
     * form for the station's id, with null as the second argument. Any other item gets null rather
     * than an empty list.
     */
    private fun buildChargingStationSection(
        item: SearchResultItem,
        stringsManager: LocalizedResources,
        onClick: (ChargersAction) -> Unit
    ): List<BottomSheetAction.PrimaryActionItem>? {
        if (item is SearchResultItem.ChargingStation)
            return listOf(
                BottomSheetAction.PrimaryActionItem(
                    config = PrimaryButtonComponent.ButtonConfig.Custom(
                        stringsManager.getString(R.string.catalog_map_charging_station_button_label),
                        PrimaryButtonComponent.CustomType.EV
                    ),
                    action = { onClick(ChargersAction.CreateChargingSessionSetupForm(item.chargingStationId, null)) }
                )
            )
        return null
    }

    /**
     * Returns a blocking fragment rather than a BottomSheetPanel and needs only strings, no
     * context or callbacks. Its single headerless section lists five marker images with labels in
     * a fixed order: park, park with available chargers, park with unavailable chargers, available
     * station, unavailable station.
     */
    fun createLegendSheet(stringsManager: LocalizedResources): BlockingBottomSheetFragment {
        return BlockingBottomSheetFragment.newInstance(
            header = HeaderConfig.SingleLineTitle(
                title = stringsManager.getString(R.string.common_map_legend_label),
                subtitle = null,
                showDivider = false
            ),
            content = ContentConfig.SectionsListState(
                listOf(
                    LegendSection(
                        header = null,
                        items = listOf(
                            LegendItem(
                                imageResId = R.drawable.map_marker_legend_park,
                                label = stringsManager.getString(R.string.catalog_map_legend_park_label)
                            ),
                            LegendItem(
                                imageResId = R.drawable.map_marker_legend_park_with_available_chargers,
                                label = stringsManager.getString(R.string.catalog_map_legend_park_with_available_chargers_label)
                            ),
                            LegendItem(
                                imageResId = R.drawable.map_marker_legend_park_with_unavailable_chargers,
                                label = stringsManager.getString(R.string.catalog_map_legend_park_with_unavailable_chargers_label)
                            ),
                            LegendItem(
                                imageResId = R.drawable.map_marker_legend_charging_station_available,
                                label = stringsManager.getString(R.string.catalog_map_legend_available_charging_station_label)
                            ),
                            LegendItem(
                                imageResId = R.drawable.map_marker_legend_charging_station_unavailable,
                                label = stringsManager.getString(R.string.catalog_map_legend_unavailable_charging_station_label)
                            )
                        )
                    )
                )
            )
        )
    }

}

/**
 * Every product variant shows the row's right control. On click, each emits the ChargersAction that
 * opens its kind on the catalog map (Navigate: prebook setup, ShowCharger: multipass centre,
 * SelectFilter: charging station) with its packageId, and parkLabel and text in the event.
 */
fun CatalogProduct.toListItemModel(
    parkLabel: String,
    onClick: (ChargersAction) -> Unit
): CatalogListItem {
    // Every branch fills the row the same way (title, subtitle as the right-title prefix, text as
    // the right title) and differs only in icon, ChargersAction subtype and product type. For
    // example, a Prebooks row with text "2 h" in park "Centro" sends Navigate(id = packageId,
    // destination = ParkSelectCatalogItem(PREBOOKS, "Centro", "2 h")). Adding a CatalogProduct
    // subtype needs a new branch, because the when is an expression.
    return when (this) {
        is CatalogProduct.Prebooks -> CatalogListItem(
            icon = R.drawable.ic_prebook_s,
            title = title,
            rightTitlePrefix = subtitle,
            rightTitle = text,
            showRightControl = true,
            onClick = {
                onClick(
                    ChargersAction.Navigate(
                        id = packageId,
                        destination = ParkSelectCatalogItem(
                            type = ParkSelectCatalogItem.ProductType.PREBOOKS,
                            parkName = parkLabel,
                            value = text
                        )
                    )
                )
            }
        )
        is CatalogProduct.Multipass -> CatalogListItem(
            icon = R.drawable.ic_multipass_s,
            title = title,
            rightTitlePrefix = subtitle,
            rightTitle = text,
            showRightControl = true,
            onClick = {
                onClick(
                    ChargersAction.ShowCharger(
                        id = packageId,
                        charger = ParkSelectCatalogItem(
                            type = ParkSelectCatalogItem.ProductType.MULTIPASS,
                            parkName = parkLabel,
                            value = text
                        )
                    )
                )
            }
        )
        is CatalogProduct.ChargingStation -> CatalogListItem(
            icon = R.drawable.ic_electric_vehicle_s,
            title = title,
            rightTitlePrefix = subtitle,
            rightTitle = text,
            showRightControl = true,
            onClick = {
                onClick(
                    ChargersAction.SelectFilter(
                        id = packageId,
                        filter = ParkSelectCatalogItem(
                            type = ParkSelectCatalogItem.ProductType.CHARGING_STATION,
                            parkName = parkLabel,
                            value = text
                        )
                    )
                )
            }
        )
    }
}

/**
 * Turns one product group into a list section that keeps the product order. Every row shares the
 * same park label and callback, and a group with no products yields an empty section.
 */
fun SearchResultProductGroup.toListModel(
    parkLabel: String,
    onClick: (ChargersAction) -> Unit
): ListSectionModel {
    return ListSectionModel(items = products.map { it.toListItemModel(parkLabel, onClick) })
}
