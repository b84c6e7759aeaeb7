/*
 * Turns place data into search list items and orders them: items with a distance come first,
 * nearest first, and the rest follow sorted by title with diacritics removed.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.places.PlacePredictionModel

/**
 * A null list counts as empty. With progress values 500, null (Ávila), 120 and null (Bilbao), the
 * result is 120, 500, Ávila, Bilbao.
 */
fun <T : IconTitleItem> List<T>?.sortByDistanceThenTitle(): List<T> {
    val (withDistance, withoutDistance) = (this ?: emptyList())
        .partition { it.progress != null }
    return withDistance.sortedBy { it.progress } +
        withoutDistance.sortedBy { it.title.removeDiacritics() }
}

fun <T : IconTitleItem> List<T>.toListItems() = map { SearchModel.Item(it) }

fun ParkingCenterInfo.toCoordinateItem(userCoordinates: LatLngCoordinates?): PlaceSuggestion {
    // The first value of the pair is used as latitude and the second as longitude.
    val coordinates = LatLngCoordinates(lat = coordinates.first, lng = coordinates.second)
    // Without user coordinates the distance is null, so both description and progress are null.
    val distance = userCoordinates?.let {
        GeoUtils.distanceBetweenCoordinates(it, coordinates)
    }
    return PlaceSuggestion(
        id = centerManagedId,
        name = name,
        coordinates = coordinates,
        icon = R.drawable.ic_park_s,
        description = distance?.let { GeoUtils.formatDistance(it) },
        progress = distance
    )
}

/**
 * distanceInMeters is converted to Float for both the formatted subtitle and the distance, and
 * both stay null when it is absent.
 */
fun PlacePredictionModel.toPredictionItem() = ExternalSearchResult(
    placeId = placeId,
    title = fullAddress,
    subtitle = distanceInMeters?.let { GeoUtils.formatDistance(it.toFloat()) },
    distance = distanceInMeters?.toFloat()
)
