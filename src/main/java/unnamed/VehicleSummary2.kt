/*
 * Analytics event with a fixed name. Its data carries the campaign id, title and type, any of
 * which may be null.
 */
package unnamed

class VehicleSummary2(
    campaignId: String?,
    campaignTitle: String?,
    campaignType: String?
) : ActionEvent {

    private var campaignData: AnalyticsParamsProvider = CampaignDataModel(
        campaignId, campaignTitle, campaignType
    )

    override val name: String
        get() {
            return "OPENED_BANNER_ACTIVATE"
        }

    override val data: AnalyticsParamsProvider get() {
        return campaignData
    }
}
