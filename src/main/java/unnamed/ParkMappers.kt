package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent

/**
 * The when is exhaustive, so a new ParkingType3 value must get an icon here. UNKNOWN shows the
 * plain park icon.
 */
fun ParkingType3.toIconRes(): Int {
    return when (this) {
        ParkingType3.UNKNOWN,
        ParkingType3.PARK -> R.drawable.ic_park_s
        // Charger availability does not change the icon; both park-with-charger types share one.
        ParkingType3.PARK_WITH_UNAVAILABLE_CHARGERS,
        ParkingType3.PARK_WITH_AVAILABLE_CHARGERS -> R.drawable.ic_park_with_charger_s
        ParkingType3.UNAVAILABLE_CHARGING_STATION,
        ParkingType3.AVAILABLE_CHARGING_STATION -> R.drawable.ic_charging_location_s
    }
}

/**
 * Items are never filtered out. Only DISABLED availability marks an item as not enabled. The label
 * colour follows availability, but its text is parkAvailable.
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
 * distance stays null when distanceInMeters is null; description carries the preformatted distance
 * text.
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
 * NOT_AVAILABLE gives a critical style, UNKNOWN a warning, AVAILABLE a positive one and DISABLED a
 * disabled one. The label text is passed in, not taken from the enum.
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
