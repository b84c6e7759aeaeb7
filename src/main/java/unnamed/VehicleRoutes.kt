package unnamed

import com.solvezo.empark.presentation.vehicles.list.VehiclesListActivity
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
}
