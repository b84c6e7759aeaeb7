/*
 * Defines routes to three parking detail screens, each binding an activity class to a map of
 * screen arguments. Every route sets APP_BAR_TYPE to MODAL. The on-street session and pass routes
 * take a nullable id and an optional express entry activation error result. The off-street session
 * route requires a non-null session id and carries no error result.
 */
package unnamed

import com.solvezo.empark.presentation.parking.passes.detail.ParkingPassDetailActivity
import com.solvezo.empark.presentation.parking.sessions.detail.offstreet.ParkingOffStreetSessionDetailActivity
import com.solvezo.empark.presentation.parking.sessions.detail.onstreet.ParkingOnStreetSessionDetailActivity
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult
import java.io.Serializable

sealed class ParkingDetailRoutes(activity: Class<*>) : ActivityRoute(activity) {

    class SessionOnStreetDestination(
        sessionId: String?,
        expressEntryActivationErrorResult: ExpressEntryActivationErrorResult? = null
    ) : ParkingDetailRoutes(ParkingOnStreetSessionDetailActivity::class.java),
        ExtraProvidingRoute {

        /**
         * mapOf keeps keys whose value is null, so a route built without an error result still has
         * the EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT key, mapped to null.
         */
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(
            ScreenArgumentKey.DETAILS_SESSION_ID to sessionId,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT to expressEntryActivationErrorResult
        )
    }

    /**
     * Unlike the other routes, sessionId is kept as a private property rather than being used only
     * to build the arguments map.
     */
    class SessionOffStreetDestination(
        private val sessionId: String
    ) : ParkingDetailRoutes(ParkingOffStreetSessionDetailActivity::class.java),
        ExtraProvidingRoute {

        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(
            ScreenArgumentKey.DETAILS_SESSION_ID to sessionId,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
        )
    }

    class PassDetailDestination(
        passId: String?,
        expressEntryActivationErrorResult: ExpressEntryActivationErrorResult? = null
    ) : ParkingDetailRoutes(ParkingPassDetailActivity::class.java),
        ExtraProvidingRoute {

        /**
         * The identifier goes under DETAILS_PASS_ID, not DETAILS_SESSION_ID.
         */
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(
            ScreenArgumentKey.DETAILS_PASS_ID to passId,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT to expressEntryActivationErrorResult
        )
    }
}
