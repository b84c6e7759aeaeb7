package unnamed

/**
 * Remote config parameter names of the values that RemoteConfigsManager reads as a whole.
 */
object RemoteConfigKeys {
    fun homeMenu(): String = "homeMenu"
    fun webView(): String = "webView"
    fun abTestingCampaign(): String = "abTestingCampaign"
    fun moreOptionsMenu(): String = "moreOptionsMenu"
    fun values(): String = "values"
    fun appVersion(): String = "appVersion"
}
