package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CampaignRepository3(
    private val imageSizeProvider: StringProvider,
) : KoinComponent, CampaignRepository2 {
    /**
     * Resolved from Koin lazily on first access, so a CampaignApi binding must exist before any
     * method here runs, not at construction.
     */
    private val service: CampaignApi by inject()

    private fun mapCampaign(
        campaignActivation: CampaignActivation,
    ): Result2<CampaignActivation2> =
        Result2.Success(campaignActivation.toImageModel())

    private fun mapSingleResult(
        campaign: Campaign,
    ): Result2<CampaignViewModel> =
        Result2.Success(campaign.toPromotionModel(imageSizeProvider.get()))

    private fun mapListResult(result: List<Campaign>) =
        Result2.Success(result.map { it.toPromotionModel(imageSizeProvider.get()) })

    override fun clearCampaign(campaignId: String) {
        service.markDismissed(campaignId)
    }

    override suspend fun getCampaignDetails(
        campaignId: String,
    ): Result2<CampaignActivation2> =
        service.fetchCampaign(campaignId).flatMap { mapCampaign(it) }

    override suspend fun getCampaigns(): Result2<List<CampaignViewModel>> =
        service.fetchCampaigns().flatMap { mapListResult(it) }

    override suspend fun getCampaign(
        campaignId: String,
    ): Result2<CampaignViewModel> =
        service.fetchCampaignDetails(campaignId).flatMap { mapSingleResult(it) }

    override fun isCampaignActive(campaignId: String): Boolean =
        service.shouldShowCampaign(campaignId)
}
