package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng

/**
 * Implementation of [ExternalMapNavigator]: opens the coordinate, with its label, in the maps app
 * installed on the device; with no such app the view shows the generic error.
 */
class MapDirectionsNavigator(private val context: Context) : ExternalMapNavigator {
    override fun openInMaps(view: BaseScreenView, label: String?, coordinate: LatLng) {
        val query = "${coordinate.latitude},${coordinate.longitude}" + (label?.let { "(${Uri.encode(it)})" } ?: "")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$query"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            view.showGenericError()
        }
    }
}
