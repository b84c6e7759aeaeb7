/*
 * Map marker for a subscription park that a clustering map can place, label and draw; selection is
 * changed by producing copies rather than by mutating a marker.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class SubscriptionParkMarker(
    override val id: String,
    val name: String,
    val address: String,
    val location: LatLngCoordinates,
    val timeZoneId: String,
    val selected: Boolean
) : Serializable, MapClusterItem {
    /**
     * Equality uses only id, so a copy from withSelected(true) still equals the unselected
     * original.
     */
    override fun equals(other: Any?) = id == (other as? SubscriptionParkMarker)?.id

    /**
     * Hashes id alone to stay consistent with equals.
     */
    override fun hashCode() = id.hashCode()

    /**
     * The selected flag picks between the selected and the plain park drawable.
     */
    override fun getIcon(context: Context): BitmapDescriptor? =
        context.toBitmapDescriptor(
            if (isSelected()) R.drawable.map_marker_park_selected else R.drawable.map_marker_park
        )

    override fun getContentDescription() = name

    override fun getPosition(): LatLng = location.toLatLng()

    fun isSelected() = selected

    override fun getSnippet(): Nothing? = null

    override fun getTitle(): Nothing? = null

    override fun getZIndex(): Nothing? = null

    /**
     * Returns a new marker and leaves this one unchanged.
     */
    override fun withSelected(selected: Boolean): MapClusterItem = copy(selected = selected)
}
