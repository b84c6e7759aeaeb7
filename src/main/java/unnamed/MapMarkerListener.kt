package unnamed

import com.google.android.gms.maps.model.LatLng

interface MapMarkerListener {
    /**
     * label may be null; coordinate is always required.
     */
    fun bindMarker(view: BaseScreenView, label: String?, coordinate: LatLng)
}
