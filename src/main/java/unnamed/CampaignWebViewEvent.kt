package unnamed

/**
 * A campaign whose action opens its info page in a web view.
 */
class CampaignWebViewEvent(id: String, title: String, type: String) : ActionEvent {
    override val name: String = "CAMPAIGN_WEBVIEW_ACTION"
    override val data: AnalyticsParamsProvider = CampaignEventParams(id, title, type)
}
