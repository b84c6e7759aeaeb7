package unnamed

/**
 * A campaign card tapped on the home list.
 */
class HomeCampaignClickEvent(id: String, title: String, type: String) : ActionEvent {
    override val name: String = "HOME_CAMPAIGN_CLICK"
    override val data: AnalyticsParamsProvider = CampaignEventParams(id, title, type)
}
