package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * PlacesRepository is responsible for loading prebook promise information and centers data by coordinating multiple sources.
 */
internal class PlacesRepository :
    PlaceRequests, CoroutineContextComponent(),
    KoinComponent {

    private val remoteSource: BookingCache by inject()
    private val cacheSource: SdkGeoCentersFacade by inject()
    private val storeSource: CatalogApi by inject()
    private val session: PlateRepository2 by inject()
    private val filterSource: BasketService by inject()
    private val settingsSource: DependencyProvider by inject()

    override fun requestPlaceDetails(
        request: SessionPromise,
        completion: (Result2<PrebookPromiseViewModel>) -> Unit
    ): CancellableJob2 {
        return executeAsync(completion) {
            val promiseDetails = ParkMapper.toPromiseDetails(request)

            remoteSource.loadPrebookPromise(promiseDetails).map {
                ParkMapper.toBookingSummary(it, mapPlate(it.plate))
            }
        }
    }

    override fun requestPromise(
        promiseId: String,
        completion: (Result2<PrebookPromiseResult>) -> Unit
    ): CancellableJob2 {
        return executeAsync(completion) {
            // If loading the center or its positions fails, the error is replaced by a null center
            // and no positions, so the promise is still returned.
            val place = remoteSource.loadPrebook(promiseId)
                .zipWith1 { loadPlaces(it.id).recoverWith(null to emptyList()) }
                .map { (promise, place) ->
                    val plate = mapPlate(promise.plate)
                    PrebookPromiseResult(
                        isPremiumEnabled = isPremiumEnabled(),
                        prebookPromise = ParkMapper.toPrebookPromise(promise, plate, place.first, place.second.firstOrNull())
                    )
                }
            place
        }
    }

    override fun requestCenterPlace(
        centerManagedId: String,
        completion: (Result2<PrebookSetupDataViewModel?>) -> Unit
    ): CancellableJob2 = executeAsync(completion) {
        // Unlike requestPromise, a failed center load here fails the whole result; only a failed
        // positions load is absorbed inside loadPlaces.
        remoteSource.loadCenter(centerManagedId)
            .zipWith1 { loadPlaces(it.centerManagedId) }
            .flatMap { (details, place) ->
                buildPlace(details, place.first, place.second.firstOrNull()).toResponse()
            }
    }

    /**
     * Null when the session has no selected plate.
     */
    private fun buildCenter(): Vehicle? =
        session.selectedPlate?.let(VehicleLookup::toVehicleModel)

    /**
     * Keeps every allowed type; the preselected method is null when findPaymentMethod finds none.
     */
    private fun buildFilters(allowedTypes: List<PaymentMethodType>): PaymentMethodSelection2 =
        PaymentMethodSelection2(
            allowedTypes,
            filterSource.findPaymentMethod(allowedTypes)?.let(CenterMapper::toPaymentMethod)
        )

    // loads the center and its positions in parallel; a failed positions load falls back to an empty list
    private suspend fun loadPlaces(centerId: String): Result2<Pair<GeoCenter?, List<GeoPosition>>> = coroutineScope {
        // Both loads start before either is awaited; if one throws, coroutineScope cancels the
        // other.
        val center = async { cacheSource.loadCenter(centerId) }
        val position = async { storeSource.loadPositions(centerId) }

        // zip fails if the center load failed; positions that fail to load become an empty list.
        center.await().zip(
            position.await().recoverWith(emptyList()),
        )
    }

    /**
     * Gives null when toParkingSession gives null, and requestCenterPlace then completes with a
     * null view model.
     */
    private fun buildPlace(
        details: ParkingPlace,
        place: GeoCenter?,
        position: GeoPosition?
    ) = place.toParkingSession(position)?.let { preview ->
        PrebookSetupDataViewModel(
            sessionId = details.sessionId,
            place = preview,
            valueSet = SelectableDatesCalculator.buildSelectableDays(details, preview.id, remoteVersion()),
            currentCar = buildCenter(),
            paymentMethodFilters = buildFilters(details.allowedTypes),
            isDynamicSlotsEnabled = isLiveEnabled(),
        )
    }

    private fun remoteVersion() = remoteSource.version()

    private fun isLiveEnabled() = settingsSource.analytics.isLiveEnabled()

    private fun isPremiumEnabled() = settingsSource.analytics.isPremiumEnabled()

    /**
     * Looks up the session's plate with the same id and passes the incoming plate with it.
     */
    private fun mapPlate(plate: Plate2) = VehicleLookup.toVehicleOrDefault(session.findPlate(plate.id), plate)
}
