package unnamed

import com.solvezo.empark.presentation.vehicles.list.VehiclesListActivity
import com.solvezo.empark.presentation.vehicles.selection.VehiclesForwardSelectionListActivity
import com.solvezo.empark.presentation.vehicles.selection.VehiclesSingleSelectionListActivity
import java.io.Serializable

sealed class VehicleRoutes(activity: Class<*>) : ActivityDestination(activity) {

    /** The vehicles list of the menu and the vehicle deep link. */
    class VehicleRoute : VehicleRoutes(VehiclesListActivity::class.java)

    /**
     * Opens the vehicle picker with the given plate marked as selected (none when null).
     */
    class VehicleAddArgs(
        currentPlateId: String? = null,
        screenType: AppBarType? = AppBarType.MODAL,
    ) : VehicleRoutes(VehiclesSingleSelectionListActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(
            ScreenArgumentKey.VEHICLES_SELECTED_PLATE to currentPlateId,
            ScreenArgumentKey.APP_BAR_TYPE to screenType,
        )
    }

    /**
     * Opens the vehicle picker that goes on to the route [destinationProvider] builds for the picked
     * vehicle; [supportPath] is the help page of the flow, [requestedBillInfo] lets the picker skip
     * itself when there is a single vehicle.
     */
    class VehicleSetupArgs(
        destinationProvider: (VehicleViewModel, EventsFacade) -> ActivityDestination?,
        supportPath: ScreenPath? = null,
        requestedBillInfo: Boolean = false,
    ) : VehicleRoutes(VehiclesForwardSelectionListActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(
            ScreenArgumentKey.VEHICLES_GET_NEXT_ROUTE_FUNCTION to destinationProvider as? Serializable,
            ScreenArgumentKey.VEHICLES_SUPPORT_PATH to supportPath,
            ScreenArgumentKey.VEHICLES_SHOULD_AUTOMATICALLY_SKIP_SCREEN to requestedBillInfo,
        )
    }
}
