/*
 * Represents one prebookable park as a map cluster item, placed at the park's coordinate pair with
 * the park name as content description. getIcon picks one of two icons: a drawable pin that
 * switches on the selected flag, or a bitmap rendered from an inflated price label. Identity rests
 * on the park's centerManagedId alone, so selected and unselected copies compare equal.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.ui.IconGenerator

data class PrebookParkMarker(
    val park: ParkingCenterInfo,
    val minimumPrice: String,
    val features: List<ParkRoute>,
    private val useParkPins: Boolean,
    val selected: Boolean = false,
) : MapClusterItem {

    override val id: String = park.centerManagedId

    /**
     * Returns a new copy; because equals ignores selected, the copy still matches the original in
     * sets and maps.
     */
    override fun withSelected(selected: Boolean): MapClusterItem = copy(selected = selected)

    override fun getTitle(): Nothing? = null

    override fun getSnippet(): Nothing? = null

    override fun getIcon(context: Context): BitmapDescriptor? {
        return if (useParkPins) createPinDescriptor(context) else createIconDescriptor(context)
    }

    override fun getPosition(): LatLng = LatLng(park.coordinates.first, park.coordinates.second)

    override fun getZIndex(): Float = 0f

    override fun getContentDescription(): String = park.name

    private fun createMarkerView(context: Context): View {
        // Inflation needs an Activity's layoutInflater; any other context yields a blank View, so
        // the rendered icon is empty.
        val view = ((context as? Activity)?.layoutInflater?.let { inflater ->
            val binding = PrebookMarkerBinding.inflate(inflater, null, false)

            // The owner type selects which theme attribute colors the box background.
            val attr = when (park.owner) {
                OwnerType.TELPARK -> R.attr.prebooksMarkerIconPrimaryBackgroundColor
                OwnerType.OTHER -> R.attr.prebooksMarkerIconSecondaryBackgroundColor
            }

            binding.box.setupBox(
                BoxComponent.BoxSetupConfig(
                    backgroundColor = ColorSpec.Attr(attr), cornerRadius = R.dimen.radius_XS
                )
            )

            binding.label.text = String.format(
                (context.getString(R.string.prebooks_parks_map_marker_label)), minimumPrice
            )

            binding.root.isSelected = selected

            binding.root
        })
            ?: View(context)

        return view
    }

    private fun createPinDescriptor(context: Context): BitmapDescriptor? {
        return context.toBitmapDescriptor(if (selected) R.drawable.map_marker_park_selected
        else R.drawable.map_marker_park)
    }

    private fun createIconDescriptor(context: Context): BitmapDescriptor {
        val markerView = createMarkerView(context)

        val icon = IconGenerator(context)
        // Replaces IconGenerator's default bubble background so only the inflated label shows.
        icon.setBackground(ColorDrawable(Color.TRANSPARENT))
        icon.setContentView(markerView)

        // makeIcon measures and draws the content view into a Bitmap, which becomes the marker
        // descriptor.
        return BitmapDescriptorFactory.fromBitmap(icon.makeIcon())
    }

    /**
     * Compares ids only, so selected, price and features are ignored, consistent with hashCode
     * below.
     */
    override fun equals(other: Any?) = id == (other as? PrebookParkMarker)?.id

    override fun hashCode(): Int = id.hashCode()
}
