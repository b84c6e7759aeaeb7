package unnamed

/**
 * A campaign whose action opens an in-app link.
 */
class CampaignBannerEvent(id: String, title: String, type: String) : ActionEvent {
    override val name: String = "CAMPAIGN_IN_APP_ACTION"
    override val data: AnalyticsParamsProvider = CampaignEventParams(id, title, type)
}
