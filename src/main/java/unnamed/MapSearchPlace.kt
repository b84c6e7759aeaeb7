package unnamed

import com.google.android.gms.maps.model.LatLng

/** A place picked in a map search. */
data class MapSearchPlace(
    val latLng: LatLng,
    val name: String?,
    val address: String?,
)
