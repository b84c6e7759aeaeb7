/*
 * Describes each parking-related destination as a ParkingScreen that binds one activity class and
 * a fixed map of launch arguments. Every subclass passes its activity class to ActivityDestination
 * and implements ExtraProvidingRoute by exposing `arguments`, keyed by ScreenArgumentKey. Each map
 * always carries APP_BAR_TYPE, and most also carry one model or state object. The map is built
 * once, when the screen object is constructed, from the constructor values.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.presentation.parking.extension.ParkingSessionExtensionActivity
import com.solvezo.empark.presentation.parking.setup.confirmation.session.ParkingSetupSessionConfirmationActivity
import com.solvezo.empark.presentation.parking.setup.duration.bsm.ParkingSetupBsmSessionDurationActivity
import com.solvezo.empark.presentation.parking.setup.duration.session.ParkingSetupSessionDurationActivity
import com.solvezo.empark.presentation.parking.setup.list.ParkingListSetupActivity
import com.solvezo.empark.presentation.parking.setup.map.ParkingMapSetupActivity
import com.solvezo.empark.presentation.parking.setup.pass.ParkingSetupPassActivity
import com.solvezo.empark.presentation.parking.setup.session.ParkingSetupSessionActivity
import com.solvezo.empark.presentation.parking_location.ParkingLocateVehicleMapActivity
import java.io.Serializable

/**
 * Sealed, so every parking destination is one of the subclasses below and `when` over them can be
 * exhaustive.
 */
sealed class ParkingScreen(destination: Class<*>) : ActivityDestination(destination) {

    /**
     * Opens with a MODAL app bar and passes the session as-is, so a null session is passed through
     * as a null value under ACTIVE_PARKING_SESSION.
     */
    class ParkingLocateVehicleMapScreen(
        private val session: EOSParkingSessionResponse?
    ) : ParkingScreen(ParkingLocateVehicleMapActivity::class.java),
        ExtraProvidingRoute {

        /**
         * The value type is Serializable? because the session may be null; the non-null screens
         * below use plain Serializable.
         */
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(
            ScreenArgumentKey.ACTIVE_PARKING_SESSION to session,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
        )
    }

    /**
     * Coordinates are optional; a null is stored under MAP_COORDINATES instead of the key being
     * left out.
     */
    class ParkingMapSetupScreen(
        coordinates: LatLngCoordinates?
    ) : ParkingScreen(ParkingMapSetupActivity::class.java),
        ExtraProvidingRoute {

        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD,
            ScreenArgumentKey.MAP_COORDINATES to coordinates
        )
    }

    /**
     * Takes no input, so its only argument is the STANDARD app bar type.
     */
    class ParkingListSetupScreen : ParkingScreen(ParkingListSetupActivity::class.java),
        ExtraProvidingRoute {

        override val arguments: Map<ScreenArgumentKey, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD
        )
    }

    /**
     * This screen and the confirmation, duration and pass screens all take a ParkingSetupModel
     * under the same PARKING_SETUP_MODEL key. Only the target activity differs, so the receiving
     * side must read that one key.
     */
    class ParkingSetupSessionScreen(
        parkingSetupRequestModel: ParkingSetupModel
    ) : ParkingScreen(ParkingSetupSessionActivity::class.java),
        ExtraProvidingRoute {

        override val arguments: Map<ScreenArgumentKey, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD,
            ScreenArgumentKey.PARKING_SETUP_MODEL to parkingSetupRequestModel
        )
    }

    class ParkingSetupSessionConfirmationScreen(
        parkingSetupRequestModel: ParkingSetupModel
    ) : ParkingScreen(ParkingSetupSessionConfirmationActivity::class.java),
        ExtraProvidingRoute {

        override val arguments: Map<ScreenArgumentKey, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD,
            ScreenArgumentKey.PARKING_SETUP_MODEL to parkingSetupRequestModel
        )
    }

    class ParkingSetupSessionDurationScreen(
        parkingSetupRequestModel: ParkingSetupModel
    ) : ParkingScreen(ParkingSetupSessionDurationActivity::class.java),
        ExtraProvidingRoute {

        override val arguments: Map<ScreenArgumentKey, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD,
            ScreenArgumentKey.PARKING_SETUP_MODEL to parkingSetupRequestModel
        )
    }

    /**
     * Unlike the other setup screens, this takes a ParkingSetupRequest and stores it under
     * PARKING_BSM_SETUP_MODEL. Reading it under PARKING_SETUP_MODEL would not find it.
     */
    class ParkingSetupBsmSessionDurationScreen(
        parkingSetupRequestModel: ParkingSetupRequest
    ) : ParkingScreen(ParkingSetupBsmSessionDurationActivity::class.java),
        ExtraProvidingRoute {

        override val arguments: Map<ScreenArgumentKey, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD,
            ScreenArgumentKey.PARKING_BSM_SETUP_MODEL to parkingSetupRequestModel
        )
    }

    class ParkingSetupPassScreen(
        parkingSetupRequestModel: ParkingSetupModel
    ) : ParkingScreen(ParkingSetupPassActivity::class.java),
        ExtraProvidingRoute {

        override val arguments: Map<ScreenArgumentKey, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD,
            ScreenArgumentKey.PARKING_SETUP_MODEL to parkingSetupRequestModel
        )
    }

    /**
     * Second screen that uses a MODAL app bar. The fares data goes under
     * PARKING_SESSION_EXTENSION_MODEL, so SessionFaresData must be Serializable for the map to
     * type-check.
     */
    class ParkingSessionExtensionScreen(
        private val model: SessionFaresData
    ) : ParkingScreen(ParkingSessionExtensionActivity::class.java),
        ExtraProvidingRoute {

        override val arguments: Map<ScreenArgumentKey, Serializable> = mapOf(
            ScreenArgumentKey.PARKING_SESSION_EXTENSION_MODEL to model,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
        )
    }
}
