/*
 * Extends ClusterItem for map markers with an id, a Context-built icon that may be null, an
 * optional content description and a copy with a selection flag.
 */
package unnamed

import android.content.Context
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.maps.android.clustering.ClusterItem

interface MapClusterItem: ClusterItem {
    val id: String
    fun getIcon(context: Context): BitmapDescriptor?
    fun getContentDescription(): String?
    fun withSelected(selected: Boolean): MapClusterItem
}
