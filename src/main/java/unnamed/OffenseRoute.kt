/*
 * Defines the offense screens as a sealed set of routes. Each route fixes the activity class it
 * opens, so callers choose a screen by choosing a subclass. Every subclass except CitySearchRoute
 * also implements ExtraProvidingRoute. These routes build their argument map once from the
 * constructor arguments, keyed by ScreenArgumentKey, with Serializable values. Later reads of
 * arguments return that same map.
 */
package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.presentation.offenses.city_search.OffensesCitySearchActivity
import com.solvezo.empark.presentation.offenses.detail.OffensesDetailActivity
import com.solvezo.empark.presentation.offenses.list.OffensesListActivity
import com.solvezo.empark.presentation.offenses.payment_async.OffensesPaymentAsyncActivity
import com.solvezo.empark.presentation.offenses.payment_confirmation.OffensesPaymentConfirmationActivity
import com.solvezo.empark.presentation.offenses.qrcode_or_plate_search.OffensesQRCodeOrPlateSearchActivity
import com.solvezo.empark.presentation.offenses.qrcode_scanner.OffensesQRCodeScannerActivity
import com.solvezo.empark.presentation.offenses.reference_and_plate_search.OffensesReferenceAndPlateSearchActivity
import com.solvezo.empark.presentation.offenses.reference_search.OffensesReferenceSearchActivity

import java.io.Serializable

/**
 * The activity is passed straight to ActivityDestination, and every subclass supplies a fixed
 * class literal.
 */
sealed class OffenseRoute(
    activity: Class<*>
) : ActivityDestination(
    activity = activity
) {
    /**
     * Carries no arguments, because it does not implement ExtraProvidingRoute.
     */
    class CitySearchRoute : OffenseRoute(
        activity = OffensesCitySearchActivity::class.java
    )

    /**
     * Both inputs are nullable, so the map can hold null values under OFFENSE_ID or
     * OFFENSES_DETAIL_VIEW_MODEL.
     */
    class DetailRoute(
        offenseId: String?,
        offensesDetail: OffenseRecord?
    ) : OffenseRoute(
        activity = OffensesDetailActivity::class.java
    ), ExtraProvidingRoute {
        /**
         * APP_BAR_TYPE is always MODAL here, whatever the inputs are.
         */
        private val argumentMap: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OFFENSE_ID to offenseId,
            ScreenArgumentKey.OFFENSES_DETAIL_VIEW_MODEL to offensesDetail,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
        )
        /**
         * Returns the map built at construction, so repeated reads give the same instance.
         */
        override val arguments: Map<Keyed, Serializable?> get() = argumentMap
    }

    /**
     * Has two entries and no APP_BAR_TYPE entry, unlike DetailRoute and PaymentAsyncRoute.
     */
    class ListRoute(
        offenseExploreRequest: OffenseExploreRequest,
        offensePaymentType: OffensePaymentType,
    ) : OffenseRoute(
        activity = OffensesListActivity::class.java
    ), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST to offenseExploreRequest,
            ScreenArgumentKey.OFFENSE_PAYMENT_TYPE to offensePaymentType
        )
        override val arguments: Map<Keyed, Serializable?> get() = argumentMap
    }

    /**
     * Carries the simulation and the request, plus APP_BAR_TYPE set to MODAL, which makes three
     * entries.
     */
    class PaymentAsyncRoute(
        offensePaymentSimulation: PaymentSimulationModel,
        offensePaymentRequest: PaymentOperation,
    ) : OffenseRoute(
        activity = OffensesPaymentAsyncActivity::class.java
    ), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OFFENSES_PAYMENT_SIMULATION to offensePaymentSimulation,
            ScreenArgumentKey.OFFENSE_PAYMENT_REQUEST to offensePaymentRequest,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
        )
        override val arguments: Map<Keyed, Serializable?> get() = argumentMap
    }

    /**
     * Has only the simulation entry, under the same OFFENSES_PAYMENT_SIMULATION key that
     * PaymentAsyncRoute uses.
     */
    class PaymentConfirmationRoute(
        offensePaymentSimulation: PaymentSimulationModel,
    ) : OffenseRoute(
        activity = OffensesPaymentConfirmationActivity::class.java
    ), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OFFENSES_PAYMENT_SIMULATION to offensePaymentSimulation
        )
        override val arguments: Map<Keyed, Serializable?> get() = argumentMap
    }

    /**
     * This route and the three below it each hold a single entry, the explore request under
     * OFFENSES_EXPLORE_REQUEST. They differ only in the activity they open.
     */
    class QrCodeOrPlateSearchRoute(
        offenseExploreRequest: OffenseExploreRequest
    ) : OffenseRoute(
        activity = OffensesQRCodeOrPlateSearchActivity::class.java
    ), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST to offenseExploreRequest
        )
        override val arguments: Map<Keyed, Serializable?> get() = argumentMap
    }

    /**
     * Has the same single-entry map as QrCodeOrPlateSearchRoute.
     */
    class QrCodeScannerRoute(
        offenseExploreRequest: OffenseExploreRequest
    ) : OffenseRoute(
        activity = OffensesQRCodeScannerActivity::class.java
    ), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST to offenseExploreRequest
        )
        override val arguments: Map<Keyed, Serializable?> get() = argumentMap
    }

    /**
     * Holds the explore request only, under OFFENSES_EXPLORE_REQUEST.
     */
    class ReferenceAndPlateSearchRoute(
        offenseExploreRequest: OffenseExploreRequest
    ) : OffenseRoute(
        activity = OffensesReferenceAndPlateSearchActivity::class.java
    ), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST to offenseExploreRequest
        )
        override val arguments: Map<Keyed, Serializable?> get() = argumentMap
    }

    /**
     * Has the same single-entry map as the three search routes above.
     */
    class ReferenceSearchRoute(
        offenseExploreRequest: OffenseExploreRequest
    ) : OffenseRoute(
        activity = OffensesReferenceSearchActivity::class.java
    ), ExtraProvidingRoute {
        private val argumentMap: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST to offenseExploreRequest
        )
        override val arguments: Map<Keyed, Serializable?> get() = argumentMap
    }
}
