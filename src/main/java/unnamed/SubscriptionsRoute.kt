/*
 * Defines the screens of the subscriptions feature as a closed set of routes, each bound to the
 * Activity class passed to ActivityDestination. Routes that implement ExtraProvidingRoute also
 * expose an arguments map from ScreenArgumentKey entries to Serializable values. That map is built
 * once, when the route is constructed, from its constructor parameters. The list screen takes no
 * arguments, while the others pass the park, plan, subscription and purchase data their screen
 * needs.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.subscriptions.billing.SubscriptionsBillingActivity
import com.solvezo.empark.presentation.subscriptions.code_verification.SubscriptionsCodeVerificationActivity
import com.solvezo.empark.presentation.subscriptions.code_verification.SubscriptionsCodeVerificationNoticeActivity
import com.solvezo.empark.presentation.subscriptions.detail.SubscriptionsDetailActivity
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListActivity
import com.solvezo.empark.presentation.subscriptions.map.SubscriptionsMapActivity
import com.solvezo.empark.presentation.subscriptions.plan_conditions.SubscriptionsPlanConditionsActivity
import com.solvezo.empark.presentation.subscriptions.setup.SubscriptionsSetupActivity
import java.io.Serializable

/**
 * Because the class is sealed, every route subclass is declared here, so a when over
 * SubscriptionsRoute can be exhaustive.
 */
sealed class SubscriptionsRoute(activity: Class<*>) : ActivityDestination(activity) {

    class ListRoute : SubscriptionsRoute(SubscriptionsListActivity::class.java)

    class MapRoute(coordinates: LatLngCoordinates? = null) : SubscriptionsRoute(SubscriptionsMapActivity::class.java), ExtraProvidingRoute {
        /**
         * coordinates defaults to null, and the entry is still put in the map with a null value
         * rather than left out.
         */
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.MAP_COORDINATES to coordinates
        )
    }

    class PlanConditionsRoute(
        park: SubscriptionParkVSO,
        plan: SubscriptionPlanVSO,
        conditions: SubscriptionPlanConditionsViewModel
    ) : SubscriptionsRoute(SubscriptionsPlanConditionsActivity::class.java), ExtraProvidingRoute {
        /**
         * The declared value type means park, plan and conditions must each be Serializable for
         * this to compile.
         */
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.SUBSCRIPTIONS_PARK to park,
            ScreenArgumentKey.SUBSCRIPTIONS_PLAN to plan,
            ScreenArgumentKey.SUBSCRIPTIONS_PLAN_CONDITIONS to conditions
        )
    }

    class SetupRoute(park: SubscriptionParkVSO, plan: SubscriptionPlanVSO) : SubscriptionsRoute(SubscriptionsSetupActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.SUBSCRIPTIONS_PARK to park,
            ScreenArgumentKey.SUBSCRIPTIONS_PLAN to plan
        )
    }

    class DetailRoute(subscriptionId: String) : SubscriptionsRoute(SubscriptionsDetailActivity::class.java), ExtraProvidingRoute {
        /**
         * DetailRoute and both code verification routes add APP_BAR_TYPE set to AppBarType.MODAL
         * alongside their data.
         */
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.SUBSCRIPTIONS_ID to subscriptionId,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
        )
    }

    class BillingRoute(operationId: String, customer: SubscriptionCustomer?, promise: SubscriptionPurchasePromiseDto, productData: BillingProductData?) :
        SubscriptionsRoute(SubscriptionsBillingActivity::class.java), ExtraProvidingRoute {
        /**
         * customer and productData may be null, and their keys are then present with null values.
         */
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OPERATION_ID to operationId,
            ScreenArgumentKey.SUBSCRIPTIONS_CUSTOMER to customer,
            ScreenArgumentKey.SUBSCRIPTIONS_PURCHASE_PROMISE to promise,
            ScreenArgumentKey.SUBSCRIPTIONS_BILLING_PRODUCT_DATA to productData
        )
    }

    class CodeVerificationRoute(type: PurchaseFlowType, info: CodeVerificationInfoVSO) : SubscriptionsRoute(SubscriptionsCodeVerificationActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.SUBSCRIPTIONS_CODE_VERIFICATION_TYPE to type,
            ScreenArgumentKey.SUBSCRIPTIONS_VERIFICATION_REQUIRED_INFO to info,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
        )
    }

    class CodeVerificationNoticeRoute(type: PurchaseFlowType, info: CodeVerificationInfoVSO) : SubscriptionsRoute(SubscriptionsCodeVerificationNoticeActivity::class.java), ExtraProvidingRoute {
        /**
         * Same keys and values as CodeVerificationRoute; the two routes differ only in the
         * Activity they open.
         */
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.SUBSCRIPTIONS_CODE_VERIFICATION_TYPE to type,
            ScreenArgumentKey.SUBSCRIPTIONS_VERIFICATION_REQUIRED_INFO to info,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
        )
    }
}
