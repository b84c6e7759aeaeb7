/*
 * Wraps the injected campaign service and turns its raw campaign data into view models wrapped in
 * DataResult. Each suspend getter calls the service and chains a private mapper through flatMap.
 * Every mapper always returns Success. Image sizes come from imageSizeProvider.get() for each
 * campaign. Dismissal and the active check go straight to the service.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CampaignsFacadeImpl(
    private val imageSizeProvider: StringProvider,
) : KoinComponent, CampaignsFacade {
    /**
     * Resolved lazily through Koin on first use rather than passed to the constructor.
     */
    private val service: CampaignApi by inject()

    private fun mapCampaign(
        campaignActivation: CampaignActivation,
    ): DataResult<CampaignActivationVSO> =
        DataResult.Success(campaignActivation.toImageModel())

    private fun mapSingleResult(
        campaign: Campaign,
    ): DataResult<CampaignViewModel> =
        DataResult.Success(campaign.toPromotionModel(imageSizeProvider.get()))

    /**
     * Calls the provider once per campaign in the list, not once for the whole list.
     */
    private fun mapListResult(result: List<Campaign>) =
        DataResult.Success(result.map { it.toPromotionModel(imageSizeProvider.get()) })

    override fun clearCampaign(campaignId: String) {
        service.markDismissed(campaignId)
    }

    override suspend fun getCampaignDetails(
        campaignId: String,
    ): DataResult<CampaignActivationVSO> =
        service.fetchCampaign(campaignId).flatMap { mapCampaign(it) }

    override suspend fun getCampaigns(): DataResult<List<CampaignViewModel>> =
        service.fetchCampaigns().flatMap { mapListResult(it) }

    override suspend fun getCampaign(
        campaignId: String,
    ): DataResult<CampaignViewModel> =
        service.fetchCampaignDetails(campaignId).flatMap { mapSingleResult(it) }

    override fun isCampaignActive(campaignId: String): Boolean =
        service.shouldShowCampaign(campaignId)
}
