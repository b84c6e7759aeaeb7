/*
 * Implements AppBarController by starting VehicleDetailActivity, each time logging a navigation
 * event first. Its injected fields are filled in init through the application component, so they
 * are ready before either method runs.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
import android.app.Activity
import android.content.Intent
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.vehicles.detail.VehicleDetailActivity
import javax.inject.Inject

class ScreenNavigator : AppBarController {

    @Inject
    lateinit var vehicleDetailStore: NavigationHelper

    @Inject
    lateinit var eventsFacade: EventsFacade

    init {
        TelparkApplication.Companion.appComponent().inject(this)
    }

    override fun showAppBar(
        context: Activity,
        item: VehicleViewModel,
        appBarType: AppBarType
    ) {
        // Passes the vehicle and the app bar type, and logs the vehicle details opened event.
        val intent = Intent(context, VehicleDetailActivity::class.java)
        intent.putExtra(ScreenArgumentKey.VEHICLE.key, item)
        intent.putExtra(ScreenArgumentKey.APP_BAR_TYPE.key, appBarType)
        eventsFacade.dispatchNavigationEvent(OpenedVehiclesDetailsEvent(), OpenedThroughType.NONE)
        context.startActivity(intent)
    }

    override fun hideAppBar(context: Activity, appBarType: AppBarType) {
        // No vehicle extra is added, only the app bar type, and a different navigation event is
        // logged than in showAppBar.
        val intent = Intent(context, VehicleDetailActivity::class.java)
        intent.putExtra(ScreenArgumentKey.APP_BAR_TYPE.key, appBarType)
        eventsFacade.dispatchNavigationEvent(OpenedVehiclesNewSource(), OpenedThroughType.NONE)
        context.startActivity(intent)
    }
}
