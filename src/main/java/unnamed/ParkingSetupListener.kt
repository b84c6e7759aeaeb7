/*
 * Declares callbacks an implementer handles: one requests a parking setup from product, location
 * and coordinate data, and the other reports an action event.
 */
package unnamed

import com.solvezo.empark.data.models.EOSCoordinate

interface ParkingSetupListener {
    fun onParkingSetupRequested(
        parkingSetupType: SessionKind,
        productToken: String,
        productName: String,
        geoCenter: GeoCenterViewModel,
        geoPosition: GeoPositionViewModel?,
        userCoordinates: EOSCoordinate,
        vehicleCoordinates: EOSCoordinate,
        vehicleAddress: String?,
        eventKey: ActionEvent,
        promiseToken: String?,
    )

    /**
     * Callers that omit success report the event as succeeded, since it defaults to true.
     */
    fun dispatchActionEvent(
        eventKey: ActionEvent,
        success: Boolean = true,
    )
}
