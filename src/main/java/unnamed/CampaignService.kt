package unnamed

/**
 * Campaign endpoints, each a suspend call whose result is wrapped in DataResult.
 */
internal interface CampaignService {

    suspend fun fetchCampaigns(): DataResult<ApiListResponse<CampaignApiModel>>

    suspend fun fetchCampaign(campaignId: String): DataResult<CampaignApiModel>

    suspend fun fetchCampaignStatus(campaignId: String): DataResult<CampaignActivateResponseApiModel>
}
