/*
 * Declares the screen contract a parking presenter drives: map markers and positions, in-range and
 * out-of-range contexts, passes and products, metadata messages, and the parking setup flow with
 * its loading, error and retry states.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * Combines BaseScreenView and LoadingView, so a presenter can show loading and view content through one
 * reference.
 */
internal interface ParkingView3 : BaseScreenView, LoadingView {
    fun hideProgress()
    fun showRetryableError(messageId: Int, retryAction: () -> Unit)
    /**
     * Takes the user's coordinates, the position to mark and a CallbackQueue that goes with them.
     */
    fun showUserMarker(userLatLng: LatLng, markerPosition: GeoPositionViewModel, chain: CallbackQueue)
    fun showPosition(position: GeoPositionViewModel)

    fun showChainDetails(chain: CallbackQueue)

    /**
     * Contexts are identified only by tokens, and the two sets split them by whether they are in
     * range.
     */
    fun showInRangeContexts(inRangeContextTokens: HashSet<String>)
    fun showOutOfRangeContexts(outOfRangeContextTokens: HashSet<String>)

    /**
     * In-range positions arrive as full models, while out-of-range ones are given only by token in
     * a read-only Set.
     */
    fun showInRangePositions(newInRangePositions: List<GeoPositionViewModel>)
    fun showOutOfRangePositions(outOfRangePositionTokens: Set<String>)

    fun showMetadataMessage(metadataMessage: UrlMessage, chain: CallbackQueue)

    fun showNoPositions()
    fun showEmptyState()

    fun showParkingProducts(parkingProducts: List<PassModel.BsmPass>)
    fun showZonePasses(zonePassesByPosition: Map<String, List<PassModel.PassBase.ContextPass>>)

    fun showMunicipalContextRequirements(municipalContextRequirementsModel: MunicipalContextRequirements)

    fun showParkingProductList(parkingProducts: List<PassModel.PassBase>)

    /**
     * promiseToken and geoPosition may be null; every other argument is required to begin setup.
     */
    fun startParkingSetup(parkingSetupType: SessionKind,
                          productToken: String,
                          productName: String,
                          geoCenter: GeoCenterViewModel,
                          geoPosition: GeoPositionViewModel?,
                          eventKey: ActionEvent,
                          promiseToken: String?)

    fun showContextName(contextName: String)

    fun showMetadata(metadataMessage: UrlMessage, chain: CallbackQueue)

    fun setParkingState(state: LoadState)

    fun showPasses(passes: List<PassModel.CenterWidePass>)

    fun showSetupComplete()

    fun dismissSetup()

    fun showSetupError()

    fun showRetry()

    fun hideContent()

    fun clearPositions()
}
