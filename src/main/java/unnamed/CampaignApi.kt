package unnamed

/**
 * The SDK's campaigns process ([CampaignPromptRepository]): the campaigns and their activation,
 * and which campaigns the user has dismissed.
 */
interface CampaignApi {
    fun markDismissed(campaignId: String)

    suspend fun fetchCampaign(campaignId: String): Result2<CampaignActivation>

    suspend fun fetchCampaigns(): Result2<List<Campaign>>

    suspend fun fetchCampaignDetails(campaignId: String): Result2<Campaign>

    fun shouldShowCampaign(campaignId: String): Boolean
}
