package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.io.Serializable

/**
 * An address found by the places search; coordinates are known once the place has been looked
 * up.
 */
data class ExternalSearchResult(
    val placeId: String,
    val title: String,
    val subtitle: String?,
    val distance: Float?,
    val coordinates: LatLngCoordinates? = null,
) : Serializable
