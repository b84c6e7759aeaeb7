/*
 * Chooses and describes express entry screens: each nested route pairs an activity class with a
 * map of Serializable extras, and the companion picks the entry point. getRoute opens the list
 * once the express entry onboarding has been shown, and opens FallbackRoute otherwise. Each
 * argument map is built once, at construction, so arguments returns the same map on every read.
 */
package unnamed

import com.solvezo.empark.presentation.express_entry.create_vehicle.ExpressEntryCreateVehicleActivity
import com.solvezo.empark.presentation.express_entry.detail.ExpressEntryDetailActivity
import com.solvezo.empark.presentation.express_entry.list.ExpressEntryListActivity
import com.solvezo.empark.presentation.express_entry.setup.ExpressEntrySetupActivity

import java.io.Serializable

sealed class ExpressEntryRoute private constructor(activity: Class<*>) : ActivityDestination(activity) {

    companion object {
        /**
         * The return type is ActivityDestination rather than ExpressEntryRoute because
         * FallbackRoute extends FeatureRoute.FragmentRoute, not this sealed class.
         */
        fun getRoute(sharedPreferences: PreferenceStores): ActivityDestination {
            return resolveRoute(sharedPreferences)
        }

        fun getListRoute(): ActivityDestination {
            return ListRoute()
        }

        private fun resolveRoute(sharedPreferences: PreferenceStores): ActivityDestination {
            // Example: a true onboarding flag gives a ListRoute with a standard app bar, and a
            // false flag gives FallbackRoute.
            return if (sharedPreferences.sessionPreferences.isOnboardingShown(FeatureType.EXPRESS_ENTRY)) {
                getListRoute()
            } else {
                FallbackRoute()
            }
        }
    }

    /**
     * The vehicle goes into a Map of Serializable values, so VehicleVSO has to be Serializable for
     * this to compile.
     */
    class SetupRoute(vehicle: VehicleVSO) : ExpressEntryRoute(ExpressEntrySetupActivity::class.java), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD,
            ScreenArgumentKey.VEHICLE to vehicle
        )

        override val arguments: Map<Keyed, Serializable> get() = argumentMap
    }

    class ListRoute : ExpressEntryRoute(ExpressEntryListActivity::class.java), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD
        )

        override val arguments: Map<Keyed, Serializable> get() = argumentMap
    }

    /**
     * Unlike the other routes, the detail screen uses a modal app bar and carries the entry id as
     * an extra.
     */
    class DetailRoute(id: String) : ExpressEntryRoute(ExpressEntryDetailActivity::class.java), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.EXPRESS_ENTRY_ID to id
        )

        override val arguments: Map<Keyed, Serializable> get() = argumentMap
    }

    class CreateVehicleRoute : ExpressEntryRoute(ExpressEntryCreateVehicleActivity::class.java), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD
        )

        override val arguments get() = argumentMap
    }

    /**
     * Fallback used when [FeatureType.EXPRESS_ENTRY] is disabled.
     */
    class FallbackRoute : FeatureRoute.FragmentRoute(ExpressEntryFeatureProvider())
}
