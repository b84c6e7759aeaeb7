/*
 * Destinations that open the home screen; HomeActivityDestination launches HomeActivity.
 */
package unnamed

import com.solvezo.empark.presentation.home.HomeActivity

internal sealed class HomeRoutes private constructor(activity: Class<*>) : ActivityDestination(activity) {

    // Activities

    class HomeActivityDestination : HomeRoutes(HomeActivity::class.java)

}
