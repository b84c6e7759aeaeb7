/*
 * Closed set of destinations: BipDriveInApp, or a web view at a given URL.
 */
package unnamed

sealed class NavigationTarget {
    data object BipDriveInApp : NavigationTarget()
    data class WebView(val webViewUrl: String) : NavigationTarget()

}
