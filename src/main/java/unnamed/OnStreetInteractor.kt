package unnamed

import com.solvezo.empark.data.api.parking.bsm.models.ExploreBsmResponse
import com.solvezo.empark.data.models.EOSCoordinate
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single

/**
 * What the on-street parking map asks of its data: the contexts in range of a point, their
 * positions and passes, the centre that owns a context, BSM options, and the geometry checks on
 * the marker and the user.
 */
interface OnStreetInteractor {
    fun isMarkerNearEdge(markerLatLng: LatLng, markerPolygons: List<PolygonArea>, nearEdgeThresholdInMeters: Double): Boolean

    fun getAddedContextTokens(currentContextTokens: HashSet<String>, inRangeContextTokens: HashSet<String>): HashSet<String>

    fun getContextRequirements(inRangeContextTokens: HashSet<String>): MunicipalContextRequirementsModel?

    fun observeCenter(contextToken: String): Single<Resource<GeoCenterViewModel?>>

    fun shouldShowWarning(isNearEdge: Boolean, zoneWarning: UrlMessage?): Boolean

    fun isSeparatedByPolygon(userLatLng: LatLng, markerLatLng: LatLng, allPolygons: List<PolygonArea>): Boolean

    fun observeBsm(userLatLng: LatLng): Single<Resource<ExploreBsmResponse>>

    fun getOutOfRangeIds(renderedPositions: List<GeoPositionViewModel>, inRangeContextTokens: Set<String>): Set<String>

    fun getRemovedContextTokens(currentContextTokens: HashSet<String>, inRangeContextTokens: HashSet<String>): HashSet<String>

    fun isFarFromMarker(userLatLng: LatLng, markerLatLng: LatLng): Boolean

    fun observeParkingVersion(userLatLng: LatLng): Single<Resource<ParkingVersion>>

    fun observeCenterTokens(centerCoordinates: EOSCoordinate): Single<Resource<HashSet<String>>>

    fun observeGeoCenterParkingResult(contextTokens: List<String>): Single<GeoCenterParkingResult>
}
