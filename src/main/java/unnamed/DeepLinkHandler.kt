package unnamed

import android.app.Activity

/** Keeps the route a deep link points at until a screen opens it ([DeepLinkRouter]). */
interface DeepLinkHandler {
    fun navigate(deepLink: String, scheme: String?, removeQueryParams: Boolean, sourceType: DeepLinkSource)

    fun getCurrentRoute(): MenuSection?

    fun hasCurrentRoute(): Boolean

    fun buildDeepLink(routeIdentifier: MenuSection, token: String?): String

    fun navigateToCurrentRoute(activity: Activity)
}
