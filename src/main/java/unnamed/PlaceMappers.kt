package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.places.PlacePredictionModel

/**
 * A null receiver gives an empty list. Items with progress come first, sorted by progress; the
 * rest follow, sorted by title without diacritics.
 */
fun <T : IconTitleItem> List<T>?.sortByDistanceThenTitle(): List<T> {
    val (withDistance, withoutDistance) = (this ?: emptyList())
        .partition { it.progress != null }
    return withDistance.sortedBy { it.progress } +
        withoutDistance.sortedBy { it.title.removeDiacritics() }
}

fun <T : IconTitleItem> List<T>.toListItems() = map { ListItemWrapper.Item(it) }

fun ContentHeaderData.toCoordinateItem(userCoordinates: LatLngCoordinates?): PlaceSuggestion {
    // Without user coordinates, distance and progress stay null, so the item sorts into the
    // title-ordered group.
    val distance = userCoordinates?.let {
        GeoUtils.distanceBetweenCoordinates(it, coordinates.toCoordinates())
    }
    return PlaceSuggestion(
        title = title,
        description = subtitle,
        progress = distance?.let { GeoUtils.formatDistance(it) },
        distance = distance
    )
}

fun PlacePredictionModel.toPredictionItem() = ExternalSearchResult(
    placeId = placeId,
    title = fullAddress,
    subtitle = distanceInMeters?.let { GeoUtils.formatDistanceInMeters(it) },
    distance = distanceInMeters?.toFloat()
)
