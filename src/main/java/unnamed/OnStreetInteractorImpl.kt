/*
 * Serves an on-street parking screen by combining position, geo-center and parking-product
 * repositories with a parking API. Pure helpers test map points against polygon areas and compare
 * sets of context tokens. The observe methods run their repository or API streams on
 * executorThread(), deliver on mainThread(), and turn the first emission into a Single with
 * firstOrError. observeGeoCenterParkingResult zips positions, product templates and centers, then
 * splits the templates into center-wide pass items and per-position pass sections.
 */
package unnamed

import android.location.Location
import com.solvezo.empark.data.api.parking.bsm.models.ExploreBsmResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.models.EOSCoordinate
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Scheduler
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3

class OnStreetInteractorImpl(
    private val geoPositionsFacade: PositionRepository,
    private val geoCentersFacade: GeoCenterRepository,
    private val parkingProductsProcess: ParkingProductsRepository,
    private val bsmProcess: OnStreetParkingApi,
    mainThread: Scheduler, executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), OnStreetInteractor {

    //region interactor implementation
    override fun isMarkerNearEdge(
        markerLatLng: LatLng,
        markerPolygons: List<PolygonArea>,
        nearEdgeThresholdInMeters: Double
    ): Boolean = markerLatLng.isNearAnyPolygon(markerPolygons, nearEdgeThresholdInMeters)


    /**
     * Returns the in-range tokens that are not already current, as a new set. For example, current
     * {A, B} and in-range {B, C} give {C}.
     */
    override fun getAddedContextTokens(currentContextTokens: HashSet<String>, inRangeContextTokens: HashSet<String>): HashSet<String> =
        inRangeContextTokens.filterNot { outRangePolygonId -> currentContextTokens.contains(outRangePolygonId) }
            .toHashSet()

    override fun getContextRequirements(inRangeContextTokens: HashSet<String>) = geoCentersFacade.getCentersByIdSet(inRangeContextTokens)

    /**
     * The Single fails if the center stream completes without emitting. The map keeps the result
     * code, data and error, and only widens the data type to nullable.
     */
    override fun observeCenter(contextToken: String): Single<Resource<GeoCenterViewModel?>> {

        return geoCentersFacade.getCenterById(contextToken)
            .subscribeOn(executorThread())
            .observeOn(mainThread())
            .firstOrError()
            .map { Resource<GeoCenterViewModel?>(it.resultCode, it.data, it.error) }
    }

    /**
     * A warning is needed when the marker is near an edge, or when a zone warning exists, or both.
     */
    override fun shouldShowWarning(isNearEdge: Boolean, zoneWarning: UrlMessage?) = isNearEdge || zoneWarning != null

    /**
     * This is true only when each point lies in some polygon and areBothInPolygons returns false
     * for the pair.
     */
    override fun isSeparatedByPolygon(userLatLng: LatLng, markerLatLng: LatLng, allPolygons: List<PolygonArea>): Boolean =
        userLatLng.isInAnyPolygon(allPolygons) && markerLatLng.isInAnyPolygon(allPolygons) && !areBothInPolygons(userLatLng, markerLatLng, allPolygons)

    override fun observeBsm(userLatLng: LatLng): Single<Resource<ExploreBsmResponse>> {
        // The API result passes through BsmResultMapper before it switches threads. Only the first
        // emission is kept.
        return bsmProcess.exploreBsm(EOSCoordinate(userLatLng.latitude, userLatLng.longitude))
            .map(BsmResultMapper)
            .subscribeOn(executorThread())
            .observeOn(mainThread())
            .firstOrError()
    }

    /**
     * Collects the ids of rendered positions whose centerId is not in range. For example, position
     * p1 with centerId C and in-range {A} give {p1}.
     */
    override fun getOutOfRangeIds(renderedPositions: List<GeoPositionViewModel>, inRangeContextTokens: Set<String>): Set<String> =
        renderedPositions.mapNotNull { if (inRangeContextTokens.contains(it.centerId).not()) it.id else null }
            .toSet()

    /**
     * The mirror of getAddedContextTokens. Current {A, B} and in-range {B, C} give {A}, the tokens
     * to drop.
     */
    override fun getRemovedContextTokens(
        currentContextTokens: HashSet<String>,
        inRangeContextTokens: HashSet<String>
    ): HashSet<String> = currentContextTokens.filterNot { inRangeContextTokens.contains(it) }.toHashSet()

    override fun isFarFromMarker(userLatLng: LatLng, markerLatLng: LatLng): Boolean {
        val location = Location("user location").apply {
            latitude = userLatLng.latitude
            longitude = userLatLng.longitude
        }
        val distanceFromCenter = GeoUtils.distanceToLatLng(location, markerLatLng)
        // The comparison is inclusive, so a distance of exactly 30.0 from
        // GeoUtils.distanceToLatLng counts as far.
        return distanceFromCenter >= 30.0
    }

    /**
     * ZoneTypeMapper reduces the center lookup to a single ParkingVersion. It falls back to
     * UNKNOWN when the data carries no version.
     */
    override fun observeParkingVersion(userLatLng: LatLng) =
        geoCentersFacade.getGeoCenterAt(userLatLng.latitude, userLatLng.longitude)
            .map(ZoneTypeMapper)
            .subscribeOn(executorThread())
            .observeOn(mainThread())
            .firstOrError()

    /**
     * Runs in two stages: first find the center at the coordinate, then load every center listed
     * in its centerManagedIds.
     */
    override fun observeCenterTokens(centerCoordinates: EOSCoordinate) =
        geoCentersFacade.getGeoCenterAt(centerCoordinates.latitude, centerCoordinates.longitude)
            .flatMap { result ->
                if (result.isSuccess && result.data != null) {
                    geoCentersFacade.getCentersByManagedIds(result.data.centerManagedIds)
                } else {
                    // A failed or empty first lookup becomes a plain ERROR resource, and the
                    // second query is skipped. The original error details are not carried forward.
                    Observable.just(Resource(ResultCode.ERROR))
                }
            }
            .map { result ->
                if (result.isSuccess && result.data != null) {
                    // Only the center ids are kept, collected into a HashSet, so duplicate ids
                    // collapse into one.
                    Resource(ResultCode.OK, result.data.collectCenterTokens())
                } else {
                    Resource(ResultCode.ERROR)
                }
            }.subscribeOn(executorThread())
            .observeOn(mainThread())
            .firstOrError()

    /**
     * zip pairs the nth emission of each of the three streams. firstOrError keeps the first
     * triple, and the Single fails if any stream completes before emitting.
     */
    override fun observeGeoCenterParkingResult(contextTokens: List<String>): Single<GeoCenterParkingResult> =
        Observable.zip(
            geoPositionsFacade.getPositionsByCenterIds(contextTokens),
            parkingProductsProcess.getProductsForContexts(contextTokens, true),
            geoCentersFacade.getCentersByIds(contextTokens),
            createResultCombiner()
        )
            .subscribeOn(executorThread())
            .observeOn(mainThread())
            .firstOrError()
    //endregion

    //region private implementation
    private fun createResultCombiner() =
        Function3 { positionsResult: Resource<List<GeoPositionViewModel>>,
              passTemplatesResult: Resource<List<EOSParkingProductTemplateResponse>>,
              municipalContextsResult: Resource<List<GeoCenterViewModel>> ->

            val passItems = combinePassItems(passTemplatesResult, municipalContextsResult)
            // Unlike the pass items, the sections also depend on the positions result, because
            // they are keyed by position id.
            val passSections = combinePassSections(
                passTemplatesResult,
                positionsResult,
                municipalContextsResult
            )
            GeoCenterParkingResult(positionsResult, passItems, passSections)
        }

    private fun combinePassItems(
        passTemplatesResult: Resource<out List<EOSParkingProductTemplateResponse>?>,
        geoCenterResult: Resource<out List<GeoCenterViewModel>?>
    ): Resource<List<PassModel.CenterWidePass>> =
        mapResult(passTemplatesResult) {
            mapResult(geoCenterResult) {
                // Only center-wide templates become pass items, ordered by description. A null
                // center list is treated as empty.
                val passTemplates = passTemplatesResult.data
                    ?.filter { it.isProductCenterWide() }
                    ?.sortedBy { it.description }
                Resource(ResultCode.OK, buildPassItems(passTemplates, geoCenterResult.data ?: emptyList()))
            }
        }

    private fun combinePassSections(
        passTemplatesResult: Resource<out List<EOSParkingProductTemplateResponse>?>,
        positionsResult: Resource<out List<GeoPositionViewModel>?>,
        geoCenterResult: Resource<out List<GeoCenterViewModel>?>
    ): Resource<Map<String, List<PassModel.PassBase.Pass>>> =
        mapResult(positionsResult) {
            mapResult(passTemplatesResult) {
                mapResult(geoCenterResult) {
                    // Templates that are not center-wide belong to individual parking positions.
                    val parkingPlaceProductTemplates = passTemplatesResult.data?.filter { it.isProductCenterWide().not() }

                    val positions = positionsResult.data?.map { it.id }

                    // Builds a map from position id to the passes whose position_tokens list that
                    // id. With template T1 listing [p1] and positions [p1, p2], p1 gets T1's
                    // passes, while p2 has none and is removed by filterValues. A template that
                    // lists several positions appears under each of them.
                    val passSections = positions?.associate {

                        val templates = parkingPlaceProductTemplates?.filter { template ->
                            template.position_tokens?.contains(it) == true
                        } ?: emptyList()
                        it to buildPassSections(templates, geoCenterResult.data ?: emptyList())
                    }?.filterValues { it.isNotEmpty() }

                    // Returned as OK even when passSections is null because the positions data was
                    // null.
                    Resource(ResultCode.OK, passSections)
                }
            }
        }

    private fun buildPassSections(passes: List<EOSParkingProductTemplateResponse>?, geoCenters: List<GeoCenterViewModel>): List<PassModel.PassBase.Pass> {
        // Each center token is mapped to the name of the matching center. A token with no matching
        // center maps to a null name, and repeated tokens appear once because associateWith builds
        // a map.
        val centerIds = passes?.flatMap { it.context_tokens ?: emptyList() }
        val centerIdWithNames = centerIds?.associateWith {
            geoCenters.find { center -> center.id == it }?.name
        } ?: emptyMap()
        // passes may be null here, and it is handed to toProductDetails as it is.
        return passes.toProductDetails(centerIdWithNames)
    }

    private fun buildPassItems(passes: List<EOSParkingProductTemplateResponse>?, geoCenters: List<GeoCenterViewModel>): List<PassModel.CenterWidePass> {
        val centerIds = passes?.flatMap { it.context_tokens ?: emptyList() }
            .orEmpty()

        val centerIdWithNames = centerIds.associateWith {
            geoCenters.find { center -> center.id == it }?.name
        }
        // The currency is taken from the first center in geoCenters order whose id is among the
        // templates' tokens. It is null when no center matches.
        val currency = geoCenters
            .filter { it.id in centerIds }
            .map { it.currency }
            .firstOrNull()
        return passes.toProductItems(centerIdWithNames, currency)
    }

    private fun List<GeoCenterViewModel>.collectCenterTokens(): HashSet<String> = map { it.id }.toHashSet()
    //endregion

    private object BsmResultMapper : (Resource<ExploreBsmResponse>) -> Resource<ExploreBsmResponse> {
        // Rewraps the response data with an OK code inside mapResult.
        override fun invoke(result: Resource<ExploreBsmResponse>) = mapResult(result) { Resource(ResultCode.OK, result.data) }
    }

    private object ZoneTypeMapper : (Resource<ParkingVersionForCenters>) -> Resource<ParkingVersion> {
        override fun invoke(result: Resource<ParkingVersionForCenters>) = mapResult(result) {
            // A missing version is reported as UNKNOWN rather than as null.
            Resource(ResultCode.OK, result.data?.version ?: ParkingVersion.UNKNOWN)
        }
    }

    companion object
}
