/*
 * Declares the calls the on-street parking map presenter makes on its screen, on top of the base
 * screen and loading contracts. They cover marker state, pruning and drawing the positions,
 * contexts and passes in range, and starting the setup of a chosen product. They also cover
 * confirmations and messages that receive an ExecutionChain along with what to show.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * The on-street parking map as its presenter drives it: the zones drawn around the marker, what
 * the marker callout says, the product sheets and the confirmations asked before parking.
 */
interface ParkingMapSetupMapView : BaseScreenView, LoadingView {
    fun showMarkerMoving()

    fun showParkingAllowed(position: GeoPositionViewModel)

    fun showNoParkingZonesAvailable()

    fun showParkingNotAllowedForZone()

    /**
     * Takes the in-range context tokens, unlike the two removers below, which take out-of-range
     * tokens.
     */
    fun removeUnavailablePasses(inRangeContextTokens: HashSet<String>)

    fun removeOutOfRangeContexts(outOfRangeContextTokens: HashSet<String>)

    /**
     * Takes a read-only Set, where the two removers above take a HashSet.
     */
    fun removeOutOfRangePositions(outOfRangePositionTokens: Set<String>)

    /**
     * Only geoPosition and promiseToken may be null; the product, center and event key are always
     * given.
     */
    fun startParkingSetup(
        parkingSetupType: SessionKind,
        productToken: String,
        productName: String,
        geoCenter: GeoCenterViewModel,
        geoPosition: GeoPositionViewModel?,
        eventKey: ActionEvent,
        promiseToken: String?,
    )

    fun showEmptyFaresError()

    fun showMapLoading()

    fun hideMapLoading()

    fun centerOnUserLocation()

    fun centerOnLastLocation()

    fun addPasses(passes: List<PassModel.CenterWidePass>)

    fun updatePassesButton()

    fun addZonePasses(zonePassesByPosition: Map<String, List<PassModel.PassBase.Pass>>)

    fun setMapState(state: LoadState)

    fun setSearchQuery(searchQuery: String)

    fun drawInRangePositions(newInRangePositions: List<GeoPositionViewModel>)

    fun updateCenterPositions()

    fun showOnEdgeConfirmation(chain: ExecutionChain)

    /**
     * Gets both the user's position and the marker's position together with the chain.
     */
    fun showZoneMismatch(userLatLng: LatLng, markerPosition: GeoPositionViewModel, chain: ExecutionChain)

    fun showUserTooFarFromMarker(contextName: String)

    fun showOnEdgeMetadataMessage(metadataMessage: UrlMessage, chain: ExecutionChain)

    fun showMetadataMessage(metadataMessage: UrlMessage, chain: ExecutionChain)

    fun showRetryableError(message: Int, retryAction: () -> Unit)

    fun hideMunicipalContextRequirements()

    fun showMunicipalContextRequirements(municipalContextRequirementsModel: MunicipalContextRequirementsModel)

    fun showBsmZoneProducts(parkingProducts: List<PassModel.Bsm>)

    fun showZoneProducts(parkingProducts: List<PassModel.PassBase>)
}
