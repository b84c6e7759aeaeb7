package unnamed

import com.solvezo.empark.presentation.app_version.update.AppUpdateActivity
import java.io.Serializable

/**
 * Route to the app update screen; [requiredUpdate] tells it whether the update may be dismissed.
 */
class Config(requiredUpdate: Boolean) : ActivityDestination(AppUpdateActivity::class.java), ExtraProvidingRoute {
    override val arguments: Map<Keyed, Serializable> = mapOf(
        ScreenArgumentKey.APP_VERSION_REQUIRED_UPDATE to requiredUpdate
    )
}
