/*
 * Defines the three prebook destinations, each tied to one activity class and carrying an argument
 * map built once at construction. The private constructor means only the classes nested here can
 * extend PrebookScreen, so code that switches over it sees just these three.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.prebooks.detail.PrebooksDetailActivity
import com.solvezo.empark.presentation.prebooks.map.PrebooksMapActivity
import com.solvezo.empark.presentation.prebooks.setup.PrebooksSetupActivity
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult
import java.io.Serializable

sealed class PrebookScreen private constructor(activityClass: Class<*>) : ActivityDestination(activityClass) {

    class PrebookDetailScreen(
        detail: PrebookDetailVso,
        expressEntryActivationErrorResult: ExpressEntryActivationErrorResult? = null
    ) : PrebookScreen(activityClass = PrebooksDetailActivity::class.java),
        ExtraProvidingRoute {

        /**
         * The app bar type is always MODAL here, and a null expressEntryActivationErrorResult is
         * still stored as an entry with a null value.
         */
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.PREBOOK_DETAIL to detail,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT to expressEntryActivationErrorResult,
        )
    }

    class PrebookMapScreen(
        geoCenter: GeoCenterViewModel? = null,
        coordinates: LatLngCoordinates? = null
    ) : PrebookScreen(activityClass =  PrebooksMapActivity::class.java),
        ExtraProvidingRoute {

        /**
         * Both entries are present even when their values are null.
         */
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.GEO_CENTER to geoCenter,
            ScreenArgumentKey.MAP_COORDINATES to coordinates
        )
    }

    class PrebookSetupScreen(centerManagedId: String) : PrebookScreen(activityClass =  PrebooksSetupActivity::class.java),
        ExtraProvidingRoute {

        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.GEO_CENTER_MANAGED_ID to centerManagedId
        )
    }
}
