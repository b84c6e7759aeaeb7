/*
 * Shows an activity's app bar of a given type for a vehicle item, or hides it.
 */
package unnamed

import android.app.Activity

interface AppBarController {
    fun showAppBar(context: Activity, item: VehicleViewModel, appBarType: AppBarType)
    fun hideAppBar(context: Activity, appBarType: AppBarType)
}
