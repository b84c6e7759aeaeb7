/*
 * Models a park as a map cluster item. Its position, title, snippet and content description come
 * from its own fields, and its marker icon depends on the selected flag. withSelected returns a
 * copy with a new flag. Because equality and hash use only the id, that copy still matches the
 * original in sets and maps.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

/**
 * A park on the park locations map. Only id counts for equality, so a copy with another selection
 * is the same location.
 */
data class ParkingLocation(
    override val id: String,
    @get:JvmName("titleText") val title: String,
    val description: String?,
    val coordinates: LatLngCoordinates,
    val selected: Boolean = false
) : MapClusterItem, Serializable {

    override fun getPosition(): LatLng = coordinates.toLatLng()

    override fun getTitle(): String = title

    override fun getSnippet(): String? = description

    override fun getZIndex(): Float = 0f

    override fun getContentDescription(): String = title

    override fun withSelected(selected: Boolean): MapClusterItem = copy(selected = selected)

    /**
     * Picks the selected or the plain marker drawable. If toBitmap gives null, the icon is null
     * too, since the let is skipped.
     */
    override fun getIcon(context: Context): BitmapDescriptor? =
        context.toBitmap(if (selected) R.drawable.map_marker_park_selected else R.drawable.map_marker_park)
            ?.let(BitmapDescriptorFactory::fromBitmap)

    override fun equals(other: Any?): Boolean = id == (other as? ParkingLocation)?.id

    override fun hashCode(): Int = id.hashCode()
}
