/*
 * Defines the history feature's navigation targets as a sealed family of ActivityDestination
 * subclasses, each naming the activity class to open. Every detail subclass targets
 * HistoryDetailActivity and, through ExtraProvidingRoute, supplies a map with a modal app bar
 * type, the history item under HISTORY_DETAIL and a title string resource; only the item type and
 * title differ between them. The list and invoices screens open their own activities with no
 * arguments.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.history.detail.HistoryDetailActivity
import com.solvezo.empark.presentation.history.invoices.HistoryInvoicesActivity
import com.solvezo.empark.presentation.history.list.HistoryListActivity

sealed class HistoryScreen(activity: Class<*>) : ActivityDestination(activity) {

    /**
     * Detail route for an on-street session item; the constructor parameter is not kept as a
     * property and lives on only inside argumentMap.
     */
    class OnstreetSessionDetail(
        historyProductVSO: HistoryOnStreetSessionVSO
    ) : HistoryScreen(HistoryDetailActivity::class.java),
        ExtraProvidingRoute {

        /**
         * Built once when the route is constructed, so HISTORY_DETAIL holds the very instance
         * passed in, and the title entry is the resource id integer, not resolved text.
         */
        private val argumentMap = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.HISTORY_DETAIL to historyProductVSO,
            ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES to R.string.vc_title_history_detail_onstreet_session
        )

        /**
         * Returns the same map on every read rather than building a new one.
         */
        override val arguments get() = argumentMap
    }

    /**
     * Same shape as OnstreetSessionDetail, but for an on-street pass item with its own title.
     */
    class OnstreetPassDetail(
        historyProductVSO: HistoryOnStreetPassVSO
    ) : HistoryScreen(HistoryDetailActivity::class.java),
        ExtraProvidingRoute {

        private val argumentMap = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.HISTORY_DETAIL to historyProductVSO,
            ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES to R.string.vc_title_history_detail_onstreetpass
        )

        override val arguments get() = argumentMap
    }

    /**
     * Off-street session variant; HISTORY_DETAIL holds a HistoryOffStreetSessionVSO here, so
     * whatever reads that key gets a different type depending on which subclass built the route.
     */
    class OffstreetSessionDetail(
        historyProductVSO: HistoryOffStreetSessionVSO
    ) : HistoryScreen(HistoryDetailActivity::class.java),
        ExtraProvidingRoute {

        private val argumentMap = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.HISTORY_DETAIL to historyProductVSO,
            ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES to R.string.vc_title_history_detail_offstreet_session
        )

        override val arguments get() = argumentMap
    }

    /**
     * Takes the legacy EV session type; EvChargingSessionDetail below covers EvSessionHistoryItem
     * with a separate title, and both open HistoryDetailActivity.
     */
    class ElectricVehicleSessionDetail(
        historyProductVSO: HistoryEVSessionLegacyVSO
    ) : HistoryScreen(HistoryDetailActivity::class.java),
        ExtraProvidingRoute {

        private val argumentMap = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.HISTORY_DETAIL to historyProductVSO,
            ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES to R.string.vc_title_history_detail_electric_vehicle_session
        )

        override val arguments get() = argumentMap
    }

    /**
     * Prebook variant for HistoryPrebookVSO items.
     */
    class PrebookDetail(
        historyProductVSO: HistoryPrebookVSO
    ) : HistoryScreen(HistoryDetailActivity::class.java),
        ExtraProvidingRoute {

        private val argumentMap = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.HISTORY_DETAIL to historyProductVSO,
            ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES to R.string.vc_title_history_detail_prebook
        )

        override val arguments get() = argumentMap
    }

    /**
     * Uses the same title as PrebookDetail but takes HistoryPrebookLegacyVSO, so both prebook item
     * types open the same detail screen.
     */
    class PrebookDetailAlt(
        historyProductVSO: HistoryPrebookLegacyVSO
    ) : HistoryScreen(HistoryDetailActivity::class.java),
        ExtraProvidingRoute {

        private val argumentMap = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.HISTORY_DETAIL to historyProductVSO,
            ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES to R.string.vc_title_history_detail_prebook
        )

        override val arguments get() = argumentMap
    }

    /**
     * Offense variant; its item type lacks the VSO suffix of its siblings but is stored under the
     * same key.
     */
    class OffenseDetail(
        historyProductVSO: HistoryOffense
    ) : HistoryScreen(HistoryDetailActivity::class.java),
        ExtraProvidingRoute {

        private val argumentMap = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.HISTORY_DETAIL to historyProductVSO,
            ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES to R.string.vc_title_history_detail_offense
        )

        override val arguments get() = argumentMap
    }

    /**
     * Subscription slot variant, built the same way as the other detail routes.
     */
    class SubscriptionSlotDetail(
        historyProductVSO: HistorySubscriptionSlotVSO
    ) : HistoryScreen(HistoryDetailActivity::class.java),
        ExtraProvidingRoute {

        private val argumentMap = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.HISTORY_DETAIL to historyProductVSO,
            ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES to R.string.vc_title_history_detail_subscription_slot
        )

        override val arguments get() = argumentMap
    }

    /**
     * Multipass variant with its own title resource.
     */
    class MultipassDetail(
        historyProductVSO: HistoryMultipassVSO
    ) : HistoryScreen(HistoryDetailActivity::class.java),
        ExtraProvidingRoute {

        private val argumentMap = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.HISTORY_DETAIL to historyProductVSO,
            ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES to R.string.vc_title_history_detail_multipass
        )

        override val arguments get() = argumentMap
    }

    /**
     * EV charging session variant; its title resource differs from the one
     * ElectricVehicleSessionDetail uses.
     */
    class EvChargingSessionDetail(
        historyProductVSO: EvSessionHistoryItem
    ) : HistoryScreen(HistoryDetailActivity::class.java),
        ExtraProvidingRoute {

        private val argumentMap = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.HISTORY_DETAIL to historyProductVSO,
            ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES to R.string.vc_title_history_detail_ev_charging_session
        )

        override val arguments get() = argumentMap
    }

    /**
     * Opens the history list; it does not implement ExtraProvidingRoute, so no arguments accompany
     * it.
     */
    class HistoryListScreen : HistoryScreen(HistoryListActivity::class.java)

    /**
     * Opens the invoices screen, likewise with no arguments.
     */
    class HistoryInvoicesScreen : HistoryScreen(HistoryInvoicesActivity::class.java)
}
