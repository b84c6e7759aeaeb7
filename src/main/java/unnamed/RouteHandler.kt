package unnamed

import android.app.Activity

/** Opens the screen of a deep link's route ([DeepLinkNavigator]); [DeepLinkRouter] hands it the pending route. */
interface RouteHandler {
    fun navigate(activity: Activity, routeIdentifier: MenuSection, parameters: List<String>?, sourceType: DeepLinkSource)
}
