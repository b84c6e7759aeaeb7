package unnamed

/**
 * The SDK's campaigns process ([CampaignPromptRepository]): the campaigns and their activation,
 * and which campaigns the user has dismissed.
 */
interface CampaignApi {
    fun markDismissed(campaignId: String)

    suspend fun fetchCampaign(campaignId: String): DataResult<CampaignActivation>

    suspend fun fetchCampaigns(): DataResult<List<Campaign>>

    suspend fun fetchCampaignDetails(campaignId: String): DataResult<Campaign>

    fun shouldShowCampaign(campaignId: String): Boolean
}
