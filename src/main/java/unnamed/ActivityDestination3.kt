package unnamed

import com.solvezo.empark.presentation.home.HomeActivity

/**
 * Private constructor: only destinations nested here can extend this class.
 */
internal sealed class ActivityDestination3 private constructor(activity: Class<*>) : ActivityDestination(activity) {

    // Activities

    class HomeActivityDestination : ActivityDestination3(HomeActivity::class.java)

}
