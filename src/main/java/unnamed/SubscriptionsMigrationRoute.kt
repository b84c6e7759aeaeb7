/*
 * Defines the navigation destinations of the subscriptions migration flow, each tied to the
 * activity class it opens. Routes that need data implement ExtraProvidingRoute and expose an
 * arguments map from ScreenArgumentKey entries to Serializable values, built once from their
 * constructor parameters. StartRoute and ConditionsRoute carry no arguments. BillingRoute and
 * DetailRoute extend SubscriptionsRoute instead of this class, and TermsAndConditionsRoute is a
 * web view destination.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.shared.webviews.StandardWebViewActivity
import com.solvezo.empark.presentation.subscriptionsMigration.billing.SubscriptionsMigrationBillingActivity
import com.solvezo.empark.presentation.subscriptionsMigration.conditions.SubscriptionsMigrationConditionsActivity
import com.solvezo.empark.presentation.subscriptionsMigration.detail.SubscriptionsMigrationDetailActivity
import com.solvezo.empark.presentation.subscriptionsMigration.search.SubscriptionsMigrationSearchActivity
import com.solvezo.empark.presentation.subscriptionsMigration.setup.SubscriptionsMigrationSetupActivity
import com.solvezo.empark.presentation.subscriptionsMigration.start.SubscriptionsMigrationStartActivity
import com.solvezo.empark.presentation.subscriptionsMigration.vehicle_selection.SubscriptionsMigrationVehicleSelectionActivity
import java.io.Serializable

/**
 * Only forwards the activity class to ActivityDestination and adds no state of its own.
 */
sealed class SubscriptionsMigrationRoute(
    activity: Class<*>,
) : ActivityDestination(activity) {

    /**
     * Carries no arguments and only names the start activity.
     */
    class StartRoute : SubscriptionsMigrationRoute(SubscriptionsMigrationStartActivity::class.java)

    class VehicleSelectionRoute(
        operationId: String,
        vehicleListState: AnalogSubscriptionChoiceVSO,
    ) : SubscriptionsMigrationRoute(SubscriptionsMigrationVehicleSelectionActivity::class.java), ExtraProvidingRoute {

        /**
         * Built when the route is created, so later changes to vehicleListState's contents are not
         * copied again.
         */
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OPERATION_ID to operationId,
            ScreenArgumentKey.ANALOG_SUBSCRIPTION_CHOICE to vehicleListState,
        )
    }

    class SearchRoute(
        operationId: String,
    ) : SubscriptionsMigrationRoute(SubscriptionsMigrationSearchActivity::class.java), ExtraProvidingRoute {

        /**
         * The search screen receives only the operation id.
         */
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OPERATION_ID to operationId,
        )
    }

    class SetupRoute(
        operationId: String,
        setupForm: SubscriptionsMigrationSetupFormVSO,
    ) : SubscriptionsMigrationRoute(SubscriptionsMigrationSetupActivity::class.java), ExtraProvidingRoute {

        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OPERATION_ID to operationId,
            ScreenArgumentKey.SUBSCRIPTIONS_MIGRATION_SETUP_FORM to setupForm,
        )
    }

    /**
     * As a SubscriptionsRoute, this is not a subtype of SubscriptionsMigrationRoute, so a when
     * over the sealed class does not cover it. A null productData is still stored as an entry
     * under its key.
     */
    class BillingRoute(
        operationId: String,
        customer: SubscriptionCustomer,
        simulation: SubscriptionMigrationSimulationVSO,
        productData: SubscriptionMigrationBillingEventData?,
    ) : SubscriptionsRoute(SubscriptionsMigrationBillingActivity::class.java), ExtraProvidingRoute {

        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.OPERATION_ID to operationId,
            ScreenArgumentKey.SUBSCRIPTIONS_CUSTOMER to customer,
            ScreenArgumentKey.SUBSCRIPTIONS_MIGRATION_SIMULATION to simulation,
            ScreenArgumentKey.SUBSCRIPTIONS_MIGRATION_BILLING_PRODUCT_DATA to productData,
        )
    }

    /**
     * Also extends SubscriptionsRoute, and passes the whole migration value as its only argument.
     */
    class DetailRoute(
        migration: SubscriptionMigrationVSO,
    ) : SubscriptionsRoute(SubscriptionsMigrationDetailActivity::class.java), ExtraProvidingRoute {

        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.SUBSCRIPTIONS_MIGRATION to migration,
        )
    }

    class ConditionsRoute : SubscriptionsMigrationRoute(SubscriptionsMigrationConditionsActivity::class.java)

    /**
     * Opens the localized URL in StandardWebViewActivity with the terms title and a standard app
     * bar, clearing the web cache first.
     */
    class TermsAndConditionsRoute(
        localizedUrl: String,
    ) : ActivityRoutes.WebViewDestination(
        url = localizedUrl,
        titleResId = R.string.vc_title_terms_and_conditions,
        shouldClearCache = true,
        appBarType = AppBarType.STANDARD,
        activityClass = StandardWebViewActivity::class.java,
    )
}
