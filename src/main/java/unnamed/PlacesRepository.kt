/*
 * Builds prebook view models by running suspend loads through executeAsync, which hands a
 * DataResult to the completion callback and returns a CancellableTask. Promise data comes from
 * remoteSource, while loadPlaces fetches a center and its positions side by side, and
 * zipWithSuspend joins those to the promise. Plates are matched against session, and payment and
 * prompt flags are read from filterSource and settingsSource at the moment a model is built.
 */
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

    /**
     * Koin's inject resolves each source lazily, so a missing definition only shows up on first
     * use.
     */
    private val remoteSource: BookingCache by inject()
    private val cacheSource: SdkGeoCentersFacade by inject()
    private val storeSource: CatalogApi by inject()
    private val session: AccountPlatesSource by inject()
    private val filterSource: SavedPaymentMethodSource by inject()
    private val settingsSource: SdkPreferences by inject()

    override fun requestPlaceDetails(
        request: SessionPromise,
        completion: (DataResult<PrebookPromiseViewModel>) -> Unit
    ): CancellableTask {
        return executeAsync(completion) {
            val promiseDetails = request.toPromiseDetails()

            // The promise's plate is swapped for the account's matching plate before the summary
            // is built.
            remoteSource.createPromise(promiseDetails).map {
                it.toBookingSummary(mapPlate(it.plate))
            }
        }
    }

    override fun requestPromise(
        promiseId: String,
        completion: (DataResult<PrebookPromiseResult>) -> Unit
    ): CancellableTask {
        return executeAsync(completion) {
            // A failed center load is recovered to a null center with no positions, so a promise
            // still yields a result without center data.
            val place = remoteSource.getPromiseDetails(promiseId)
                .zipWithSuspend { loadPlaces(it.centerManagedId).recoverWithValue(null to emptyList()) }
                .map { (promise, place) ->
                    val plate = mapPlate(promise.plate)
                    // Only the first position, if any, reaches the prebook promise; premium
                    // follows the logged-in flag.
                    PrebookPromiseResult(
                        isPremiumEnabled = isPremiumEnabled(),
                        prebookPromise = promise.toPrebookPromise(plate, place.first, place.second.firstOrNull())
                    )
                }
            place
        }
    }

    override fun requestCenterPlace(
        centerManagedId: String,
        completion: (DataResult<PrebookSetupDataViewModel?>) -> Unit
    ): CancellableTask = executeAsync(completion) {
        // Here a failed loadPlaces is not recovered, unlike in requestPromise.
        remoteSource.getCenterPromises(centerManagedId, null, null)
            .zipWithSuspend { loadPlaces(it.centerManagedId) }
            .flatMap { (details, place) ->
                buildPlace(details, place.first, place.second.firstOrNull()).toSuccess()
            }
    }

    /**
     * Gives null when no plate is selected.
     */
    private fun buildCenter(): Vehicle? =
        session.selectedPlate?.let { it.toVehicleModel() }

    /**
     * The selected method is null when findPaymentMethod finds no saved method for the allowed
     * types.
     */
    private fun buildFilters(allowedTypes: List<PaymentMethodType>): PaymentMethodSelectionModel =
        PaymentMethodSelectionModel(
            allowedTypes,
            filterSource.findPaymentMethod(allowedTypes)?.let { it.toModel() }
        )

    // loads the center and its positions in parallel; a failed positions load falls back to an empty list
    private suspend fun loadPlaces(centerId: String): DataResult<Pair<GeoCenter?, List<GeoPosition>>> = coroutineScope {
        // Both async calls start before either await, so the two fetches run at the same time.
        val center = async { cacheSource.getByManagedId(centerId) }
        val position = async { storeSource.getPositionsByCenterManagedId(centerId) }

        // The explicit Pair type makes the center nullable, which lets requestPromise recover with
        // a null center.
        center.await().zip(
            position.await().recoverWithValue(emptyList()),
        ).map { (center, positions) -> Pair<GeoCenter?, List<GeoPosition>>(center, positions) }
    }

    /**
     * Gives null when toParkingCenterInfo gives null, and requestCenterPlace then completes with a
     * null view model.
     */
    private fun buildPlace(
        details: PrebookSession,
        place: GeoCenter?,
        position: GeoPosition?
    ) = place?.toParkingCenterInfo(position)?.let { preview ->
        PrebookSetupDataViewModel(
            sessionId = details.sessionId,
            park = preview,
            dateTimeSelection = SelectableDatesCalculator.buildSelectableDays(details, preview.timeZoneId, remoteVersion()),
            selectedVehicle = buildCenter(),
            paymentMethodSelection = buildFilters(details.allowedTypes),
            shouldShowBiometricsDialog = isLiveEnabled(),
        )
    }

    /**
     * This limit is passed to buildSelectableDays to shape the selectable dates.
     */
    private fun remoteVersion() = remoteSource.getPromisesLimit()

    private fun isLiveEnabled() = settingsSource.loginAndPromptFlags.isShowPrompt

    private fun isPremiumEnabled() = settingsSource.loginAndPromptFlags.isLoggedIn

    /**
     * The promise's own plate is given to toVehicleOrDefault as the default.
     */
    private fun mapPlate(plate: VehiclePlate) = session.findPlate(plate.id).toVehicleOrDefault(plate)
}
