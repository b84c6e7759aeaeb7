package unnamed

/**
 * Parameters of a campaign event: the campaign's id, title and type name, with the success flag.
 */
class CampaignEventParams(
    private val campaignId: String,
    private val campaignName: String,
    private val campaignType: String
) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> =
        mapOf(
            ResultCodes.success to isSuccess,
            "campaign_id" to campaignId,
            "campaign_name" to campaignName,
            "campaign_type" to campaignType
        )
}
