/*
 * Drives an on-street parking map screen: it asks the interactor which context tokens are in range
 * of a coordinate, compares them with the tokens the map already shows, fetches products only for
 * newly added tokens and strips layers for tokens that dropped out. Selecting a zone or BSM option
 * first runs an ExecutionChain of warning steps, then fetches the owning center and calls
 * startParkingSetup on the view. The nullable view and the CompositeDisposable are set by
 * attachView and cleared by onDestroy, and every request goes through `subscriptions?.let`, so a
 * request made before attachView or after onDestroy is skipped. scheduleMapUpdate gives the
 * throttler a callback that calls fetchZoneMarkers, and onMapIdle in the RUNNING state hands the
 * throttler the current MapUpdateInput.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.parking.bsm.models.BsmExploreOption
import com.solvezo.empark.data.api.parking.bsm.models.ExploreBsmResponse
import com.solvezo.empark.data.models.EOSCoordinate
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class OnStreetMapPresenter(
    private val interactor: OnStreetInteractor,
    private val errorMapper: ErrorMessageFormatter,
    private val throttler: ThrottledEmitter<MapUpdateInput>
) : ParkingMapSetupPresenter {

    companion object {
        /**
         * Wait passed to the throttler with EmissionMode.LAST in scheduleMapUpdate; the unit is
         * milliseconds.
         */
        private const val MAP_ZOOM_DEBOUNCE_MILLIS = 2000L
    }

    /**
     * Null before attachView and after onDestroy; every use goes through `?.`, so results that
     * arrive with no view attached are dropped.
     */
    private var view: ParkingMapSetupMapView? = null

    /**
     * Owns every request started through subscribe. While it is null, the request methods skip
     * subscribing altogether, so no request is made.
     */
    private var subscriptions: CompositeDisposable? = null

    /**
     * Must run before any request method, because it creates the container that the request
     * methods depend on.
     */
    override fun attachView(view: BaseScreenView) {
        // Any view that is not a ParkingMapSetupMapView throws ClassCastException here.
        this.view = view as ParkingMapSetupMapView
        this.subscriptions = CompositeDisposable()
    }

    /**
     * The disposables are disposed so in-flight results no longer reach the callbacks. The
     * throttler is then cancelled, since its pending callback would call fetchZoneMarkers on a
     * presenter with no subscriptions.
     */
    override fun onDestroy() {
        this.view = null
        RxUtils.disposeAll(subscriptions)
        this.subscriptions = null
        throttler.cancel()
    }

    /**
     * Every stream error in this presenter ends here; the throwable is ignored and only a generic
     * error is shown.
     */
    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    /**
     * Adds each subscription to the container passed in, so onDestroy can dispose it together with
     * the rest.
     */
    private fun <T : Any> subscribe(disposables: CompositeDisposable, source: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(source.subscribe(onSuccess, onError))
    }

    /**
     * Tokens found for the tapped coordinate go to onOutOfRangeResult, which treats them all as
     * new because it compares them against an empty set.
     */
    override fun onLocationSelected(markerLatLng: LatLng) {
        val coordinate = EOSCoordinate(markerLatLng.latitude, markerLatLng.longitude)
        subscriptions?.let { disposables ->
            subscribe(disposables, interactor.observeCenterTokens(coordinate),
                { onOutOfRangeResult(it, markerLatLng) },
                { onError(it) })
        }
        // Runs even when subscriptions is null, so the throttled fetch is scheduled regardless of
        // whether the token request above was made.
        scheduleMapUpdate()
    }

    override fun onZonePassSelected(model: PassModel.PassBase.Pass) {
        openPass(model.contextTokens, model.passToken, model.passName)
    }

    override fun onPassSelected(model: PassModel.CenterWidePass) {
        openPass(model.contextTokens, model.passToken, model.passName)
    }

    /**
     * Only the first context token is used. An empty list shows a generic error without showing
     * loading or making any request.
     */
    private fun openPass(
        contextTokens: List<String>,
        passToken: String,
        passName: String
    ) {
        val contextToken = contextTokens.firstOrNull()
        if (contextToken == null) {
            view?.showGenericError()
            return
        }

        // No position or product name is passed, so startParkingSetup receives null for both.
        startPassPurchase(
            SessionKind.PASS,
            contextToken,
            passToken,
            passName,
            ParkingMapSelectProductFromMultilist(contextToken, passName)
        )
    }

    /**
     * Maps the position onto the purchase arguments: centerId becomes the context token, id the
     * pass token and name the pass name.
     */
    private fun onZoneSelected(
        position: GeoPositionViewModel,
        eventKey: ActionEvent
    ) {
        startPassPurchase(
            SessionKind.SESSION,
            position.centerId,
            position.id,
            position.name,
            eventKey,
            position
        )
    }

    /**
     * Fetches the owner of the selected context and starts the parking setup.
     */
    private fun startPassPurchase(
        kind: SessionKind,
        contextToken: String,
        passToken: String,
        passName: String,
        eventKey: ActionEvent,
        position: GeoPositionViewModel? = null,
        productName: String? = null
    ) {
        // Loading is hidden only on the success path. A stream error goes to onError, which shows
        // the generic error.
        view?.showLoading()
        subscriptions?.let { disposables ->
            subscribe(
                disposables,
                interactor.observeCenter(contextToken),
                { ownerRecordResource: Resource<GeoCenterViewModel?> ->
                    view?.hideLoading()
                    val ownerRecord = ownerRecordResource.data
                    // Both checks are needed: a successful resource whose data is null still shows
                    // the generic error.
                    if (ownerRecordResource.isSuccess && ownerRecord != null) {
                        view?.startParkingSetup(
                            kind,
                            passToken,
                            passName,
                            ownerRecord,
                            position,
                            eventKey,
                            productName
                        )
                    } else {
                        view?.showGenericError()
                    }
                },
                { onError(it) })
        }
    }

    /**
     * INITIALIZING only centers on the user. WITH_ERROR refreshes positions but emits nothing, so
     * no new fetch starts while the map is in an error state. RUNNING also sends the input to the
     * throttler.
     */
    override fun onMapIdle(
        mapState: LoadState,
        mapUpdateInput: MapUpdateInput
    ) {
        when (mapState) {
            LoadState.INITIALIZING -> view?.centerOnUserLocation()
            LoadState.WITH_ERROR -> {
                view?.updateCenterPositions()
            }
            LoadState.RUNNING -> {
                view?.updateCenterPositions()
                throttler.emit(mapUpdateInput)
            }
        }
    }

    /**
     * The callback unpacks MapUpdateInput into the three arguments of fetchZoneMarkers.
     */
    private fun scheduleMapUpdate() {
        throttler.emitThrottled(
            EmissionMode.LAST,
            MAP_ZOOM_DEBOUNCE_MILLIS
        ) { mapUpdateInput ->
            fetchZoneMarkers(
                mapUpdateInput.markerLatLng,
                mapUpdateInput.currentContextTokens,
                mapUpdateInput.currentRenderedPositions
            )
        }
    }

    /**
     * The tokens and positions passed in describe what is currently rendered;
     * onContextTokensResult compares the new result against them and reuses them for a retry.
     */
    fun fetchZoneMarkers(
        markerLatLng: LatLng,
        currentContextTokens: HashSet<String>,
        currentRenderedPositions: List<GeoPositionViewModel>
    ) {
        val coordinate = EOSCoordinate(markerLatLng.latitude, markerLatLng.longitude)
        subscriptions?.let { disposables ->
            subscribe(disposables, interactor.observeCenterTokens(coordinate),
                { onContextTokensResult(it, currentContextTokens, currentRenderedPositions, markerLatLng) },
                { onError(it) })
        }
    }

    /**
     * Zone passes override a parking ban. For example, with positions A (not allowed) and B
     * (allowed) and passes keyed only by "C", the ban message is shown. If the passes are keyed by
     * "A", the method goes on to show parking allowed for A, the first position.
     */
    override fun onCenterPositionsChanged(
        markerPositions: List<GeoPositionViewModel>,
        zonePassesByPosition: Map<String, List<PassModel.PassBase.Pass>>
    ) {
        val zonePassesKeys = zonePassesByPosition.keys
        val geoCenterPositionsIds = markerPositions.map { it.id }

        // With an empty list, `any` is false, so an empty list always falls through to the
        // no-zones message.
        if (markerPositions.any { !it.isParkingAllowed }
            && geoCenterPositionsIds.filter { zonePassesKeys.contains(it) }.isEmpty()) {
            view?.showParkingNotAllowedForZone()
            return
        }

        if (markerPositions.isEmpty()) {
            view?.showNoParkingZonesAvailable()
        } else {
            view?.showParkingAllowed(markerPositions[0])
        }
    }

    /**
     * Chooses between opening a paid session directly, exploring BSM options, and listing products
     * when no zone supports direct parking.
     */
    override fun onParkHereClicked(
        userLatLng: LatLng,
        markerLatLng: LatLng,
        markerZones: List<PassModel.PassBase.Session>,
        allPolygons: List<PolygonArea>,
        allZonePasses: Map<String, List<PassModel.PassBase.Pass>>
    ) {

        // Returns without any feedback to the user when the marker has no zones.
        if (markerZones.isEmpty()) {
            return
        }

        // Takes the first zone that has geo center data enabled and allows parking; list order
        // decides ties.
        val parkingZoneSesson = markerZones
            .firstOrNull { markerZone ->
                markerZone.position.isGeoCenterDataEnabled &&
                    markerZone.position.isParkingAllowed }

        if (parkingZoneSesson != null) {
            view?.showLoading()
            // When the user is too far away, the center is fetched only to name its owner in the
            // message. A failure, or a missing name, still shows the message, with an empty name.
            if (interactor.isFarFromMarker(userLatLng, markerLatLng)) {
                subscriptions?.let { disposables ->
                    subscribe(
                        disposables,
                        interactor.observeCenter(parkingZoneSesson.position.centerId),
                        { ownerRecordResource ->
                            view?.hideLoading()
                            val ownerName = ownerRecordResource.data?.name ?: ""
                            view?.showUserTooFarFromMarker(ownerName)
                        },
                        {
                            view?.hideLoading()
                            view?.showUserTooFarFromMarker("")
                        })
                }
            } else {
                subscriptions?.let { disposables ->
                    subscribe(disposables, interactor.observeBsm(markerLatLng),
                        { onBsmExploreResult(it, parkingZoneSesson) },
                        { onError(it) })
                }
            }
        } else {

            // Sessions that allow parking, sorted by orderIndex, come first in the list.
            val products = markerZones.filter { it.position.isParkingAllowed }.sortedBy { it.position.orderIndex }
            val geoCenterPositionsIds = markerZones.map { it.position.id }

            // Keeps only passes belonging to the marker's own positions.
            val zonesPassesByGeo = allZonePasses
                .filterKeys { geoCenterPositionsIds.contains(it) }

            val zonesPasses = ArrayList<PassModel.PassBase.Pass>()
            for ((_, innerList) in zonesPassesByGeo) {
                zonesPasses.addAll(innerList)
            }
            // The first occurrence wins, following the map's iteration order; for example, tokens
            // [p1, p2, p1] become [p1, p2].
            val seenIds = HashSet<String>()

            // drop passes with a repeated pass token
            val uniqueZonesPasses = zonesPasses.filter { contextPass ->
                // adds contextPass.passToken to seenIds, if it hasn't already been added.
                seenIds.add(contextPass.passToken)
            }

            val products1 = products + uniqueZonesPasses

            // A single Session skips the list and opens zone options directly (not from the
            // multilist). A single zone Pass is still shown as a one-item list.
            when(products1.size) {
                // An empty combined list, for example when every session disallows parking and
                // there are no passes, shows nothing.
                0 -> return
                1 -> {
                    if (products1.first() is PassModel.PassBase.Session) {
                        // isFromMultilist is false because no list was shown, which makes
                        // onPaidZoneSelected use ParkingMapSelectZoneAction.
                        onPaidZoneSelected(
                            userLatLng,
                            markerLatLng,
                            products1.first() as PassModel.PassBase.Session,
                            allPolygons,
                            false
                        )
                    } else {
                        view?.showZoneProducts(products1)
                    }
                }
                else -> view?.showZoneProducts(products1)
            }

        }
    }

    override fun onBsmZoneSelected(
        userLatLng: LatLng?,
        markerLatLng: LatLng?,
        markerZone: PassModel.Bsm,
        allPolygons: List<PolygonArea>
    ) {

        // Either location being null shows a generic error, and no chain is built.
        if (userLatLng == null || markerLatLng == null) {
            view?.showGenericError()
            return
        }

        val asyncExecutionChain = buildMarkerChain(
            userLatLng, markerLatLng,
            markerZone.polygons,
            markerZone.position,
            allPolygons
        )

        // Enqueued after the warning steps, so the purchase step is the last one in the chain. The
        // promise token is passed as startPassPurchase's productName argument.
        asyncExecutionChain.enqueue {
            startPassPurchase(
                SessionKind.BSM_SESSION,
                markerZone.position.centerId,
                markerZone.productToken,
                markerZone.productName,
                ParkingMapSelectZoneFromMultilist(
                    markerZone.position.geoCenterDataViewModel?.name,
                    markerZone.position.name
                ),
                markerZone.position,
                markerZone.promiseToken
            )
        }

        // Starts the chain. Each warning step receives the chain itself as `it` and passes it to
        // the view.
        asyncExecutionChain.dispatchNext()

    }

    /**
     * Like onBsmZoneSelected, except that isFromMultilist selects which action event is sent and
     * the purchase uses SessionKind.SESSION.
     */
    override fun onPaidZoneSelected(
        userLatLng: LatLng?,
        markerLatLng: LatLng?,
        markerZone: PassModel.PassBase.Session,
        allPolygons: List<PolygonArea>,
        isFromMultilist: Boolean
    ) {

        if (userLatLng == null || markerLatLng == null) {
            view?.showGenericError()
            return
        }

        val asyncExecutionChain = buildMarkerChain(
            userLatLng, markerLatLng,
            markerZone.polygons,
            markerZone.position,
            allPolygons
        )

        asyncExecutionChain.enqueue {
            val name = markerZone.position.geoCenterDataViewModel?.name
            if (isFromMultilist) {
                onZoneSelected(
                    markerZone.position,
                    ParkingMapSelectZoneFromMultilist(name, markerZone.position.name)
                )
            } else {
                onZoneSelected(
                    markerZone.position,
                    ParkingMapSelectZoneAction(name, markerZone.position.name)
                )
            }
        }

        asyncExecutionChain.dispatchNext()

    }

    /**
     * Builds the chain of warnings shown before the selected zone is opened.
     */
    private fun buildMarkerChain(
        userLatLng: LatLng,
        markerLatLng: LatLng,
        markerPolygons: List<PolygonArea>,
        position: GeoPositionViewModel,
        allPolygons: List<PolygonArea>
    ): ExecutionChain {
        // 100.0 is the edge threshold handed to the interactor; how it is measured is decided
        // there.
        val isNearEdge = interactor.isMarkerNearEdge(markerLatLng, markerPolygons, 100.0)
        val zoneWarning = position.metadataMessage
        val chain = ExecutionChain()

        // The zone-mismatch step is enqueued before the warning step, so a mismatch is shown
        // before any edge or metadata message. When neither condition holds, the chain holds only
        // the step the caller adds.
        if (interactor.isSeparatedByPolygon(userLatLng, markerLatLng, allPolygons)) {
            chain.enqueue {
                view?.showZoneMismatch(userLatLng, position, it)
            }
        }

        if (interactor.shouldShowWarning(isNearEdge, zoneWarning)) {
            chain.enqueue {
                showZoneWarnings(isNearEdge, zoneWarning, it)
            }
        }

        return chain
    }

    /**
     * Both conditions at once produce a single combined message rather than two. When neither
     * holds, no view method is called.
     */
    private fun showZoneWarnings(
        isNearEdge: Boolean,
        zoneWarning: UrlMessage?,
        chain: ExecutionChain
    ) {
        if (isNearEdge && zoneWarning != null) {
            view?.showOnEdgeMetadataMessage(zoneWarning, chain)
        } else if (isNearEdge) {
            view?.showOnEdgeConfirmation(chain)
        } else if (zoneWarning != null) {
            view?.showMetadataMessage(zoneWarning, chain)
        }
    }

    private fun onContextTokensResult(
        inRangeContextTokensResult: Resource<HashSet<String>>,
        currentContextTokens: HashSet<String>,
        currentRenderedPositions: List<GeoPositionViewModel>,
        markerLatLng: LatLng
    ) {
        // On failure, the retry action reruns fetchZoneMarkers with the same marker, tokens and
        // positions.
        if (!inRangeContextTokensResult.isSuccess || inRangeContextTokensResult.data == null) {
            view?.hideMapLoading()
            view?.showRetryableError(R.string.onstreet_map_setup_snackbar_error_label) {
                view?.showMapLoading()
                fetchZoneMarkers(markerLatLng, currentContextTokens, currentRenderedPositions)
            }
            return
        }

        val newInRangeContextTokens = inRangeContextTokensResult.data!!

        // These are the tokens the interactor reports as removed between the rendered set and the
        // new in-range set; only they trigger layer removal.
        val newOutOfRangeTokens = interactor.getRemovedContextTokens(currentContextTokens, newInRangeContextTokens)

        if (newOutOfRangeTokens.isNotEmpty()) {
            updateMapLayers(newOutOfRangeTokens, newInRangeContextTokens, currentRenderedPositions)
        }

        // Added tokens are looked for only when the new set is non-empty.
        if (newInRangeContextTokens.isNotEmpty()) {
            handleTokenDiff(currentContextTokens, newInRangeContextTokens)
        }
    }

    /**
     * When bsmPosition is null, a successful result only hides loading and shows nothing else.
     */
    private fun onBsmExploreResult(
        result: Resource<ExploreBsmResponse>,
        bsmPosition: PassModel.PassBase.Session?
    ) {
        view?.hideLoading()
        if (result.isSuccess && result.data != null) {
            if (result.data!!.options.isEmpty()) {
                view?.showEmptyFaresError()
            } else {
                if (bsmPosition != null) {
                    val products = buildBsmOptions(result.data!!, bsmPosition.position, bsmPosition.polygons)
                    view?.showBsmZoneProducts(products)
                }

            }
        } else {
            // error state handler
            view?.showGenericError()
        }
    }

    /**
     * Produces one PassModel.Bsm per option; all of them share the response's promiseToken, the
     * position and the polygons. For example, 3 options give 3 entries.
     */
    private fun buildBsmOptions(
        data: ExploreBsmResponse,
        bsmPosition: GeoPositionViewModel,
        polygons: List<PolygonArea>
    ): List<PassModel.Bsm> {
        return data.options.map { option: BsmExploreOption ->
            PassModel.Bsm(
                data.promiseToken,
                option.token,
                option.geoDescription,
                bsmPosition,
                polygons
            )
        }
    }

    /**
     * Checks the three results independently. Each failure offers a retry for the same token set
     * and sets WITH_ERROR, which overwrites the RUNNING state set first. A retry refetches all
     * three results, not only the one that failed.
     */
    private fun onProductsResult(
        result: GeoCenterParkingResult,
        currentContextTokens: HashSet<String>
    ) {
        view?.setMapState(LoadState.RUNNING)

        if (!result.zonePassesByPositionResult.isSuccess || result.zonePassesByPositionResult.data == null) {
            view?.showRetryableError(R.string.onstreet_map_setup_snackbar_products_templates_error_label) {
                view?.showMapLoading()
                fetchProducts(currentContextTokens)
            }
            view?.setMapState(LoadState.WITH_ERROR)
        } else {
            if (result.zonePassesByPositionResult.data!!.isNotEmpty()) {
                view?.addZonePasses(result.zonePassesByPositionResult.data!!)
            }
        }

        if (!result.positionsResult.isSuccess || result.positionsResult.data == null) {
            view?.showRetryableError(R.string.onstreet_map_setup_snackbar_error_label) {
                view?.showMapLoading()
                fetchProducts(currentContextTokens)
            }
            view?.setMapState(LoadState.WITH_ERROR)
        } else {
            if (result.positionsResult.data!!.isNotEmpty()) {
                view?.drawInRangePositions(result.positionsResult.data!!)
                // Requirements are shown for the fetched token set, and only when positions came
                // back non-empty.
                showInRangeTokens(currentContextTokens)
            }
        }

        if (!result.centerWidePassesResult.isSuccess || result.centerWidePassesResult.data == null) {
            view?.showRetryableError(R.string.onstreet_map_setup_snackbar_products_templates_error_label) {
                view?.showMapLoading()
                fetchProducts(currentContextTokens)
            }
            view?.setMapState(LoadState.WITH_ERROR)
        } else {
            if (result.centerWidePassesResult.data!!.isNotEmpty()) {
                view?.addPasses(result.centerWidePassesResult.data!!)
                view?.updatePassesButton()
            }
        }

        // Runs whatever the outcome of the three results, so map loading always ends here.
        view?.hideMapLoading()
    }

    /**
     * Only the tokens the interactor reports as added are fetched. For example, with rendered {a,
     * b} and in-range {b, c}, a result of {c} fetches c alone, and an empty result just hides
     * loading.
     */
    private fun handleTokenDiff(
        currentContextTokens: HashSet<String>,
        inRangeContextTokens: HashSet<String>
    ) {

        val diff = interactor.getAddedContextTokens(currentContextTokens, inRangeContextTokens)

        if (diff.isNotEmpty()) {
            // fetch products for the token difference only
            view?.showMapLoading()
            fetchProducts(diff)
        } else {
            view?.hideMapLoading()
        }
    }

    /**
     * The same set is passed to onProductsResult, so its retries and its requirement lookup use
     * exactly these tokens.
     */
    private fun fetchProducts(
        diff: HashSet<String>
    ) {
        subscriptions?.let { disposables ->
            subscribe(
                disposables,
                interactor.observeGeoCenterParkingResult(diff.toList()),
                { onProductsResult(it, diff) },
                { onError(it) })
        }
    }

    /**
     * Nothing is shown when the set is null or the interactor returns no requirements.
     */
    private fun showInRangeTokens(newInRangeContextTokens: HashSet<String>?) {
        if (newInRangeContextTokens != null) {
            val inRangeRequirements = interactor.getContextRequirements(newInRangeContextTokens)
            if (inRangeRequirements != null) {
                view?.showMunicipalContextRequirements(inRangeRequirements)
            }
        }
    }

    private fun onOutOfRangeResult(
        inRangeContextTokensResult: Resource<HashSet<String>>,
        markerLatLng: LatLng
    ) {
        // The retry action reruns onLocationSelected, which both refetches the tokens and calls
        // scheduleMapUpdate again.
        if (!inRangeContextTokensResult.isSuccess || inRangeContextTokensResult.data == null) {
            view?.hideMapLoading()
            view?.showRetryableError(R.string.onstreet_map_setup_snackbar_error_label) {
                view?.showMapLoading()
                onLocationSelected(markerLatLng)
            }
            return
        }

        val newInRangeContextTokens = inRangeContextTokensResult.data!!

        if (newInRangeContextTokens.isNotEmpty()) {
            // An empty current set is passed, so the comparison is made against no rendered
            // tokens.
            handleTokenDiff(HashSet(), newInRangeContextTokens)
        } else {
            view?.hideMapLoading()
        }
    }

    /**
     * Runs in this order: contexts are removed, passes not covered by the in-range tokens are
     * removed, the passes button is refreshed, requirements may be hidden, and finally the
     * positions the interactor reports as out of range are removed.
     */
    private fun updateMapLayers(
        outOfRangeContextTokens: HashSet<String>,
        inRangeContextTokens: HashSet<String>,
        currentRenderedPositions: List<GeoPositionViewModel>
    ) {
        view?.removeOutOfRangeContexts(outOfRangeContextTokens)

        view?.removeUnavailablePasses(inRangeContextTokens)
        view?.updatePassesButton()

        showOutOfRangeWarning(outOfRangeContextTokens)

        val allOutOfRangePositions = interactor.getOutOfRangeIds(currentRenderedPositions, inRangeContextTokens)

        if (allOutOfRangePositions.isNotEmpty()) {
            view?.removeOutOfRangePositions(allOutOfRangePositions)
        }
    }

    /**
     * Despite the name, this method shows nothing. It hides the municipal requirements only when
     * the interactor returns requirements for the removed tokens.
     */
    private fun showOutOfRangeWarning(outOfRangeContextTokenRules: HashSet<String>?) {
        if (outOfRangeContextTokenRules != null) {
            val outOfRangeRequirements = interactor.getContextRequirements(outOfRangeContextTokenRules)
            if (outOfRangeRequirements != null) {
                view?.hideMunicipalContextRequirements()
            }
        }
    }

}
