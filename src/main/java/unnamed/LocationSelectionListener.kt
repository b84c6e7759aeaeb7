package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * Callback that receives a selected position as a LatLng.
 */
interface LocationSelectionListener {
    fun onLocationSelected(position: LatLng)
}
