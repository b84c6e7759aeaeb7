/*
 * Declares the events the on-street parking map screen reports to its presenter: marker moves, the
 * map going idle, new center positions and the zone, BSM zone or pass the user picks.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * Presenter of the on-street parking map: told where the map stands and what the user picks.
 */
interface ParkingMapSetupPresenter : BasePresenterContract {
    fun onLocationSelected(markerLatLng: LatLng)

    fun onMapIdle(mapState: LoadState, mapUpdateInput: MapUpdateInput)

    fun onCenterPositionsChanged(
        markerPositions: List<GeoPositionViewModel>,
        zonePassesByPosition: Map<String, List<PassModel.PassBase.Pass>>,
    )

    /**
     * Receives the marker's session zones along with every polygon and every zone's passes drawn
     * on the map, and non-null user and marker positions.
     */
    fun onParkHereClicked(
        userLatLng: LatLng,
        markerLatLng: LatLng,
        markerZones: List<PassModel.PassBase.Session>,
        allPolygons: List<PolygonArea>,
        allZonePasses: Map<String, List<PassModel.PassBase.Pass>>,
    )

    /**
     * Unlike onParkHereClicked, the user and marker positions may be null here.
     */
    fun onBsmZoneSelected(
        userLatLng: LatLng?,
        markerLatLng: LatLng?,
        markerZone: PassModel.Bsm,
        allPolygons: List<PolygonArea>,
    )

    /**
     * isFromMultilist tells whether the zone was picked from the multi-zone list rather than
     * directly.
     */
    fun onPaidZoneSelected(
        userLatLng: LatLng?,
        markerLatLng: LatLng?,
        markerZone: PassModel.PassBase.Session,
        allPolygons: List<PolygonArea>,
        isFromMultilist: Boolean,
    )

    fun onZonePassSelected(model: PassModel.PassBase.Pass)

    fun onPassSelected(model: PassModel.CenterWidePass)
}
