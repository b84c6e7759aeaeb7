/*
 * Defines navigation routes as a sealed hierarchy, and each route passes the activity class to
 * launch up to ActivityDestination. Routes that also implement ExtraProvidingRoute expose an
 * arguments map from ScreenArgumentKey to Serializable values, built once from the constructor
 * parameters when the route is created. CountryDestination and FaqRoute fix their own activity
 * class, while ActivityRoute and the open WebViewDestination take it from the caller.
 */
package unnamed

import com.solvezo.empark.presentation.country.CountryActivity
import com.solvezo.empark.presentation.support.SupportWebViewActivity
import java.io.Serializable

sealed class ActivityRoutes(
    activity: Class<*>,
) : ActivityDestination(activity) {
    /**
     * Carries no arguments, only the activity class given by the caller.
     */
    class ActivityRoute(activityClass: Class<*>) : ActivityRoutes(activity = activityClass)
    class CountryDestination(
        code: String?,
        countryFilter: Int,
        private val appBarType: AppBarType?,
    ) : ActivityRoutes(CountryActivity::class.java), ExtraProvidingRoute {
        /**
         * Every key is put even when its value is null, so the map always holds all three keys;
         * countryFilter is stored as a boxed Int.
         */
        override val arguments = buildMap<Keyed, Serializable?> {
            put(ScreenArgumentKey.COUNTRY_CODE, code)
            put(ScreenArgumentKey.COUNTRY_FILTER, countryFilter)
            put(ScreenArgumentKey.APP_BAR_TYPE, appBarType)
        }
    }

    class FaqRoute(
        private val path: ScreenPath? = null,
        private val appBarType: AppBarType? = AppBarType.STANDARD,
        slideFromLeft: Boolean? = true,
    ) : ActivityRoutes(SupportWebViewActivity::class.java), ExtraProvidingRoute {
        /**
         * With the defaults this gives a standard app bar and slideFromLeft true, stored under the
         * same open-as-push key that WebViewDestination uses.
         */
        override val arguments = buildMap<Keyed, Serializable?> {
            put(ScreenArgumentKey.SUPPORT_WEB_VIEW_PAGE, path)
            put(ScreenArgumentKey.APP_BAR_TYPE, appBarType)
            put(ScreenArgumentKey.WEB_VIEW_OPEN_AS_PUSH, slideFromLeft)
        }
    }

    open class WebViewDestination(
        private val url: String? = null,
        private val titleResId: Int? = null,
        private val allowJavaScript: Boolean? = null,
        private val slideFromLeft: Boolean? = null,
        private val navigationEnabled: Boolean? = null,
        private val appBarType: AppBarType? = null,
        private val shouldClearCache: Boolean? = true,
        private val includeLocale: Boolean? = true,
        private var activityClass: Class<*>,
    ) : ActivityRoutes(activity = activityClass), ExtraProvidingRoute {
        /**
         * All eight keys are always present; shouldClearCache and includeLocale default to true,
         * and the other values default to null.
         */
        override val arguments = buildMap<Keyed, Serializable?> {
            put(ScreenArgumentKey.WEB_VIEW_URL, url)
            put(ScreenArgumentKey.WEB_VIEW_TITLE_ID, titleResId)
            put(ScreenArgumentKey.WEB_VIEW_ALLOW_JAVASCRIPT, allowJavaScript)
            put(ScreenArgumentKey.WEB_VIEW_OPEN_AS_PUSH, slideFromLeft)
            put(ScreenArgumentKey.WEB_VIEW_NAVIGATION_ENABLED, navigationEnabled)
            put(ScreenArgumentKey.APP_BAR_TYPE, appBarType)
            put(ScreenArgumentKey.WEB_VIEW_INCLUDE_LOCALE, includeLocale)
            put(ScreenArgumentKey.WEB_VIEW_CLEAR_CACHE, shouldClearCache)
        }
    }
}
