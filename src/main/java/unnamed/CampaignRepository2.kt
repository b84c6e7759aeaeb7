package unnamed

/**
 *  Interface for managing campaign-related operations, including retrieving campaign data
 *  and checking campaign status.
 */

interface CampaignRepository2 {
    fun isCampaignActive(campaignId: String): Boolean

    fun clearCampaign(campaignId: String)

    suspend fun getCampaigns(): Result2<List<CampaignViewModel>>

    suspend fun getCampaign(campaignId: String): Result2<CampaignViewModel>

    suspend fun getCampaignDetails(campaignId: String): Result2<CampaignActivation2>
}
