package unnamed

import com.solvezo.empark.data.api.onsite_subscriptions.models.IEOSSubscription
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionDetailActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionGenericListActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionSetupActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionsActivity
import com.solvezo.empark.presentation.buy_subscription.BuySubscriptionWebViewActivity
import java.io.Serializable

/** Routes of the on-site subscription flow. */
sealed class SubscriptionsRoutes(activity: Class<*>) : ActivityDestination(activity) {

    /** The list of the user's on-site subscriptions, with the products to request or buy one. */
    class OnsiteSubscriptionsRoute : SubscriptionsRoutes(OnsiteSubscriptionsActivity::class.java)

    /** A new on-site subscription request. */
    class CreateSubscription : SubscriptionsRoutes(OnsiteSubscriptionSetupActivity::class.java)

    /** The web page that sells subscriptions. */
    class BuySubscriptionWebView : SubscriptionsRoutes(BuySubscriptionWebViewActivity::class.java)

    /** The created subscription's detail, with the name and time zone of its geo center. */
    class SubscriptionCreated(
        subscription: IEOSSubscription,
        geoCenterName: String?,
        geoCenterTimeZoneId: String?,
    ) : SubscriptionsRoutes(OnsiteSubscriptionDetailActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(
            ScreenArgumentKey.ONSITE_SUBSCRIPTION_PRODUCT to subscription,
            ScreenArgumentKey.ONSITE_SUBSCRIPTION_GEO_CENTER to geoCenterName,
            ScreenArgumentKey.ONSITE_SUBSCRIPTION_TIMEZONE to geoCenterTimeZoneId,
        )
    }

    /** The geo-center picker, opened for a result, with the current choice marked (none when null). */
    class GeoCenterSelection(geoCenter: GeoCenterViewModel?) :
        SubscriptionsRoutes(OnsiteSubscriptionGenericListActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(
            ScreenArgumentKey.ONSITE_SUBSCRIPTION_GEO_CENTER to geoCenter,
        )
    }
}
