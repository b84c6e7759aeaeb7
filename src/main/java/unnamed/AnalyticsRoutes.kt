package unnamed

import com.solvezo.empark.presentation.analytics.configuration.AnalyticsConsentConfigurationActivity
import com.solvezo.empark.presentation.analytics.consent.AnalyticsConsentActivity
import java.io.Serializable

/**
 * Routes to the analytics consent and configuration screens.
 */
sealed class AnalyticsRoutes(activity: Class<*>) : ActivityDestination(activity) {
    /** The consent screen as a step of sign-in, with the screen's default app bar. */
    class Route : AnalyticsRoutes(AnalyticsConsentActivity::class.java)

    /** The analytics configuration screen (the more-options cookie settings item). */
    class AnalyticsRoute : AnalyticsRoutes(AnalyticsConsentConfigurationActivity::class.java)

    /** The consent screen opened with the given app bar type. */
    class ModalRoute(appBarType: AppBarType) : AnalyticsRoutes(AnalyticsConsentActivity::class.java),
        ExtraProvidingRoute {
        override val arguments: Map<ScreenArgumentKey, Serializable?> =
            mapOf(ScreenArgumentKey.APP_BAR_TYPE to appBarType)
    }
}
