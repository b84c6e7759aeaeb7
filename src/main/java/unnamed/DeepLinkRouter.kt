package unnamed

import android.app.Activity

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * DeepLinkRouter handles the navigation to the appropriate screen
 * based on the given deep link URL and prefix.
 *
 * @param baseScheme baseScheme to use to deeplink.
 * @param navigator used to navigate
 */
class DeepLinkRouter constructor(
    private val baseScheme: String,
    private val navigator: RouteHandler
) :
    DeepLinkHandler {

    companion object

    private var pathParams: List<String>? = null
    private var currentRoute: MenuSection? = null
    private var sourceType: DeepLinkSource = DeepLinkSource.OTHER

    /**
     * Splits the deep link based on the scheme.
     *
     * @param deepLink The (deep link url) to split
     * @param scheme The scheme
     * @return List of parameters that compose this deeplink
     */
    private fun splitPath(deepLink: String, scheme: String): List<String> = deepLink.replace(
        scheme,
        "",
    ).split("/")

    /**
     * Resolves the route based on the given path array and source type.
     *
     * @param pathArray List of strings representing the deep link path
     * @param sourceType Source type of the deep link
     */
    private fun routeFromPath(pathArray: List<String>, sourceType: DeepLinkSource) {
        pathArray.firstOrNull()?.let { first ->
            resolveRoute(first, pathArray, sourceType)
        }
    }

    /**
     * Checks the route and sets it as the current route
     * @param route String
     * @param pathArray List<String>
     * @param sourceType DeepLinkSource
     */
    private fun resolveRoute(
        route: String,
        pathArray: List<String>,
        sourceType: DeepLinkSource
    ) {
        // only the part before ':' is used to look up the route
        val deeplinkComponent = route.substringBefore(":")
        // An empty first segment, e.g. when the link is just the scheme, leaves the current route
        // unchanged.
        if (deeplinkComponent.isEmpty()) return
        if (MenuSection.values().any { it.path.equals(route, true) } && pathArray.isEmpty()) {
            setCurrentRoute(MenuSection.fromPath(route))
            return
        }
        // Only the part before ':' picks the route, so "parking:x" resolves as "parking".
        setCurrentRoute(MenuSection.fromPath(deeplinkComponent))
        this.sourceType = sourceType
        // Path params are replaced only when there are at least two segments; otherwise earlier
        // ones stay.
        resolvePathParams(pathArray)
    }

    override fun navigate(
        deepLink: String,
        scheme: String?,
        removeQueryParams: Boolean,
        sourceType: DeepLinkSource
    ) {
        val pathArray = splitPath(deepLink, scheme ?: this.baseScheme)
        routeFromPath(
            pathArray = if (removeQueryParams) pathArray.removeQueryParamsFromPath() else pathArray,
            sourceType = sourceType
        )
    }

    override fun getCurrentRoute(): MenuSection? {
        return currentRoute
    }

    override fun hasCurrentRoute(): Boolean {
        return getCurrentRoute() != null
    }

    override fun buildDeepLink(routeIdentifier: MenuSection, token: String?): String {
        // The token becomes an extra segment: path "parking", token "abc" gives baseScheme +
        // "parking/abc".
        return token?.let { "$baseScheme${routeIdentifier.path}/$token" }
            ?: "$baseScheme${routeIdentifier.path}"
    }

    override fun navigateToCurrentRoute(activity: Activity) {
        getCurrentRoute()?.let {
            navigator.navigate(activity = activity, it, pathParams, sourceType)
        }
        // Route and params are cleared even if nothing was pending, so each deep link is used
        // once; sourceType is not reset.
        setCurrentRoute(null)
        pathParams = null
    }

    /**
     * Sets the current route
     * @param route The route to set
     */
    fun setCurrentRoute(route: MenuSection?) {
        currentRoute = route
    }

    /**
     * Get the path parameters from the provided array.
     * @param pathArray Array of strings representing the deep link path
     */
    private fun resolvePathParams(pathArray: List<String>) {
        if (pathArray.size >= 2) {
            val procArray = pathArray.removeQueryParamsFromPath()
            //we need at least 2 parts to retrieve something from params
            if (procArray.size < 2) {
                pathParams = null
            } else {
                // The first segment is the route itself, so only the ones after it become params.
                pathParams = procArray
                    .subList(1, procArray.size)
                    .map {
                        // "+" decodes to a space; a segment with a malformed "%" escape is kept
                        // as it is.
                        try {
                            URLDecoder.decode(it, StandardCharsets.UTF_8.toString())
                        } catch (e: IllegalArgumentException) {
                            it
                        }
                    }
            }
        }
    }
}

/** The path segments with the query ("?..." to the end of the link) cut off. */
private fun List<String>.removeQueryParamsFromPath(): List<String> =
    joinToString("/").substringBefore("?").split("/")
