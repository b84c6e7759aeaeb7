/*
 * Maps each electric vehicle screen to a navigation destination that carries the extras that
 * screen reads. Each nested route except StandardMapRoute names an activity class through the
 * sealed base. Each of those routes also builds an arguments map keyed by ScreenArgumentKey
 * entries, and every value must be Serializable. The companion's createRoute chooses the feature's
 * entry point from the session preferences. It returns either the map activity route or an
 * onboarding fragment route, and both get the same optional coordinates.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.electric_vehicle.code_search.ElectricVehicleCodeSearchActivity
import com.solvezo.empark.presentation.electric_vehicle.map.ElectricVehicleMapActivity
import com.solvezo.empark.presentation.electric_vehicle.map.search.ElectricVehicleMapSearchActivity
import com.solvezo.empark.presentation.electric_vehicle.session_detail.ElectricVehicleSessionDetailActivity
import com.solvezo.empark.presentation.electric_vehicle.setup.ElectricVehicleSetupActivity
import com.solvezo.empark.presentation.electric_vehicle.station_detail.ElectricVehicleStationDetailActivity
import com.solvezo.empark.presentation.electric_vehicle.tariff_detail.ElectricVehicleTariffDetailActivity
import unnamed.ElectricVehicleSetup.FlowContext
import unnamed.FeatureRoute.FragmentRoute
import unnamed.ScreenArgumentKey.APP_BAR_TYPE
import unnamed.ScreenArgumentKey.CHARGING_POINT
import unnamed.ScreenArgumentKey.CHARGING_POINT_ID
import unnamed.ScreenArgumentKey.CHARGING_SESSION_ID
import unnamed.ScreenArgumentKey.CHARGING_SETUP_ORIGIN
import unnamed.ScreenArgumentKey.CHARGING_STATION_CONTEXT
import unnamed.ScreenArgumentKey.CONNECTOR_ID
import unnamed.ScreenArgumentKey.MAP_COORDINATES

import java.io.Serializable

sealed class ElectricVehicleRoute(
    activity: Class<*>
) : ActivityDestination(activity) {

    companion object {
        // Opens the map once the electric vehicle onboarding has been shown, otherwise the onboarding route.
        fun createRoute(
            sharedPreferences: PreferenceStores,
            coordinates: LatLngCoordinates? = null,
        ): ActivityDestination {

            // Only a true flag reaches MapRoute; false falls into the else branch and shows
            // onboarding first.
            return when (sharedPreferences.sessionPreferences.isOnboardingShown(FeatureType.ELECTRIC_VEHICLE)) {
                true -> MapRoute(coordinates)
                else -> StandardMapRoute(coordinates)
            }
        }

    }

    /**
     * This is a FragmentRoute, not an ElectricVehicleRoute, which is why createRoute returns the
     * shared ActivityDestination type. Its coordinates go to the onboarding factory instead of
     * into an arguments map.
     */
    class StandardMapRoute(coordinates: LatLngCoordinates?): FragmentRoute(ElectricVehicleOnboardingFactory(coordinates))

    class MapRoute(
        coordinates: LatLngCoordinates?
    ) : ElectricVehicleRoute(ElectricVehicleMapActivity::class.java), ExtraProvidingRoute {
        /**
         * Null coordinates are still stored under MAP_COORDINATES, so the key is always present in
         * the map.
         */
        override val arguments: Map<Keyed, @JvmSuppressWildcards Serializable?> = mapOf(
            APP_BAR_TYPE to AppBarType.STANDARD,
            MAP_COORDINATES to coordinates
        )
    }

    class MapSearchRoute(
        filters: List<ParkingFilter>?,
        searchQuery: String?,
        userLatLngCoordinates: LatLngCoordinates?,
        pointsOfInterestHeader: String,
        hintText: String,
    ) : ElectricVehicleRoute(ElectricVehicleMapSearchActivity::class.java), ExtraProvidingRoute {
        /**
         * Null filters stay null. Otherwise each ParkingFilter is converted with toSearchFilter
         * and copied into an ArrayList, a concrete Serializable list, before buildExtras assembles
         * the map.
         */
        override val arguments = MapSearchScreen.buildExtras(
            filters?.map(ParkingFilter::toSearchFilter)?.let { ArrayList(it) },
            searchQuery,
            userLatLngCoordinates,
            pointsOfInterestHeader,
            hintText
        )
    }

    /**
     * The whole station object and the flow context go into the map, so both types must stay
     * Serializable to match its value type.
     */
    class SetupRoute(station: ChargingPointVSO, flowContext: FlowContext) :
        ElectricVehicleRoute(ElectricVehicleSetupActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, @JvmSuppressWildcards Serializable?> = mapOf(
            APP_BAR_TYPE to AppBarType.STANDARD,
            CHARGING_POINT to station,
            CHARGING_SETUP_ORIGIN to flowContext,
        )
    }

    /**
     * Takes no input, so the map holds only the app bar type.
     */
    class CodeSearchRoute : ElectricVehicleRoute(ElectricVehicleCodeSearchActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, @JvmSuppressWildcards Serializable?> = mapOf(
            APP_BAR_TYPE to AppBarType.STANDARD,
        )
    }

    /**
     * Session and tariff detail open with a MODAL app bar; the other activity routes here use
     * STANDARD.
     */
    class SessionDetailRoute(chargingSessionId: String) :
        ElectricVehicleRoute(ElectricVehicleSessionDetailActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, @JvmSuppressWildcards Serializable?> = mapOf(
            APP_BAR_TYPE to AppBarType.MODAL,
            CHARGING_SESSION_ID to chargingSessionId,
        )
    }

    class StationDetailRoute(chargingStationContext: String) :
        ElectricVehicleRoute(ElectricVehicleStationDetailActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, @JvmSuppressWildcards Serializable?> = mapOf(
            APP_BAR_TYPE to AppBarType.STANDARD,
            CHARGING_STATION_CONTEXT to chargingStationContext,
        )
    }

    /**
     * Both ids are non-null Strings, so the tariff screen always receives CHARGING_POINT_ID and
     * CONNECTOR_ID.
     */
    class TariffDetailRoute(chargingPointId: String, connectorId: String)  :
        ElectricVehicleRoute(ElectricVehicleTariffDetailActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, @JvmSuppressWildcards Serializable?> = mapOf(
            APP_BAR_TYPE to AppBarType.MODAL,
            CHARGING_POINT_ID to chargingPointId,
            CONNECTOR_ID to connectorId,

        )
    }
}
