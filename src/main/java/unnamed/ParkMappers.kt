/*
 * Maps catalog data to UI models: location types to drawable icons, park items to list rows,
 * location view models to catalog markers, and search results to map markers. Park rows get their
 * status label from the private availability mapper at the end of the file.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent

/**
 * The when is exhaustive, so a new CatalogLocationType value must get an icon here. UNKNOWN shows the
 * plain park icon.
 */
fun CatalogLocationType.toIconRes(): Int {
    return when (this) {
        CatalogLocationType.UNKNOWN,
        CatalogLocationType.PARK -> R.drawable.ic_park_s
        // Both charger-park states share one icon, so the icon does not show whether chargers are
        // free.
        CatalogLocationType.PARK_WITH_UNAVAILABLE_CHARGERS,
        CatalogLocationType.PARK_WITH_AVAILABLE_CHARGERS -> R.drawable.ic_park_with_charger_s
        CatalogLocationType.UNAVAILABLE_CHARGING_STATION,
        CatalogLocationType.AVAILABLE_CHARGING_STATION -> R.drawable.ic_charging_location_s
    }
}

/**
 * The label text is parkAvailable and its style comes from availability. Only DISABLED makes the
 * row disabled, and filterOut is always false.
 */
fun ParkItem.toParkItemModel(): CatalogListItem {
    return CatalogListItem(
        icon = connectorTypeIconSmall(chargersInfo),
        label = availability.toStatusLabel(
            availability = parkAvailable
        ),
        title = title,
        subtitle = subtitle,
        text = description,
        filterOut = false,
        enabled = availability != Availability.DISABLED
    )
}

/**
 * Gives one marker per view model, in the same order.
 */
fun List<CatalogLocationViewModel>.toModels(): List<CatalogMarker> {
    return map {
        CatalogMarker(
            id = it.id,
            title = it.name,
            coordinates = it.coordinates,
            type = it.type
        )
    }
}

/**
 * The description is the preformatted distance. A null distanceInMeters stays null rather than
 * becoming zero.
 */
fun CatalogSearchResult.toMapMarker(): MapMarker {
    return MapMarker(
        id = this.locationId,
        type = this.type,
        title = this.name,
        description = this.formattedDistance,
        distance = this.distanceInMeters?.toFloat(),
        coordinates = this.coordinates.toMapCoordinates()
    )
}

/**
 * The caller supplies the label text, and this only picks the style. For example, NOT_AVAILABLE
 * gives Critical and UNKNOWN gives Warning.
 */
private fun Availability.toStatusLabel(availability: String) =
    when (this) {
        Availability.NOT_AVAILABLE ->
            StatusLabelComponent.LabelConfig.Critical(label = availability)
        Availability.UNKNOWN ->
            StatusLabelComponent.LabelConfig.Warning(label = availability)
        Availability.AVAILABLE ->
            StatusLabelComponent.LabelConfig.Positive(label = availability)
        Availability.DISABLED ->
            StatusLabelComponent.LabelConfig.Disabled(label = availability)
    }
