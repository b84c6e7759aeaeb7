package unnamed

import androidx.fragment.app.FragmentActivity
import com.solvezo.empark.presentation.home.HomeActivity

/**
 * Follows the screen that hosts the app's foreground checks (the biometric lock).
 */
interface ActivityLifecycleListener {

    /** Home is the host: it registers the result launcher and may ask for authentication at once. */
    fun attachHomeActivity(activity: HomeActivity)

    /** Any other screen becomes the host without asking for authentication. */
    fun attachActivity(activity: FragmentActivity)
}
