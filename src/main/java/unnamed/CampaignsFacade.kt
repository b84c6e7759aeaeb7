package unnamed

/**
 *  Interface for managing campaign-related operations, including retrieving campaign data
 *  and checking campaign status.
 */

interface CampaignsFacade {
    fun isCampaignActive(campaignId: String): Boolean

    fun clearCampaign(campaignId: String)

    suspend fun getCampaigns(): DataResult<List<CampaignViewModel>>

    suspend fun getCampaign(campaignId: String): DataResult<CampaignViewModel>

    suspend fun getCampaignDetails(campaignId: String): DataResult<CampaignActivationVSO>
}
