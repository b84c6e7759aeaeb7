package unnamed

/**
 * Campaign endpoints, each a suspend call whose result is wrapped in Result2.
 */
internal interface CampaignService {

    suspend fun fetchCampaigns(): Result2<ApiListResponse<CampaignApiModel>>

    suspend fun fetchCampaign(campaignId: String): Result2<CampaignApiModel>

    suspend fun fetchCampaignStatus(campaignId: String): Result2<CampaignActivateResponseApiModel>
}
