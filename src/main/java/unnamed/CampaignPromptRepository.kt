/*
 * Implements CampaignApi by fetching campaigns from CampaignService, mapping the API models into
 * domain objects wrapped in DataResult.Success, and recording dismissals in SdkPreferences.
 * Dismissal state is shared between calls. markDismissed writes one global dismissal time and adds
 * the id to a set, and shouldShowCampaign reads both. Dismissing any campaign therefore hides
 * every campaign for 24 hours, and the dismissed one stays hidden for as long as its id is in the
 * set.
 */
package unnamed

import kotlin.time.Duration.Companion.hours
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

internal class CampaignPromptRepository(
    private val service: CampaignService,
    private val preferences: SdkPreferences
) : CampaignApi {

    override fun markDismissed(campaignId: String) {
        // The timestamp is global, not per campaign, and each dismissal overwrites it, so the
        // 24-hour window restarts from the latest dismissal.
        preferences.shownCampaigns.setShownDate(DurationCalculator.now())
        preferences.shownCampaigns.addShownCampaign(campaignId)
    }

    override suspend fun fetchCampaign(
            campaignId: String
    ): DataResult<CampaignActivation> =
            service.fetchCampaignStatus(campaignId).flatMap { toCampaignResult(it) }

    override suspend fun fetchCampaigns(): DataResult<List<Campaign>> =
            service.fetchCampaigns().flatMap { filterKnownItems(it) }

    override suspend fun fetchCampaignDetails(campaignId: String): DataResult<Campaign> =
            service.fetchCampaign(campaignId).flatMap { toCampaignDetailsResult(it) }

    override fun shouldShowCampaign(campaignId: String): Boolean {
        // Example: after a dismissal stored as 10:00 UTC, now() is compared with 10:00 UTC the
        // next day. At 09:59 the next day nothing is shown; after 10:00 only ids not in the set
        // are shown.
        val dismissTimestamp: LocalDateTime? = preferences.shownCampaigns.shownDate
        // Shown when never dismissed or the last dismissal is more than 24 hours old,
        // and only if this campaign itself was not dismissed
        return (dismissTimestamp == null
                ||
                DurationCalculator.now() > dismissTimestamp.toInstant(TimeZone.UTC).plus(24.hours).toLocalDateTime(TimeZone.UTC))
                &&
                !preferences.shownCampaigns.shownCampaignIds.contains(campaignId)
    }

    private fun toCampaignResult(it: CampaignActivateResponseApiModel): DataResult<CampaignActivation> =
            DataResult.Success(CampaignMappers.toCampaignActivation(it))

    private fun toCampaignDetailsResult(it: CampaignApiModel): DataResult<Campaign> =
            DataResult.Success(CampaignMappers.toCampaign(it))

    /**
     * Campaigns whose type maps to CampaignKind.UNKNOWN are dropped, and the response's
     * lostDataError is kept in the Success so it reaches the caller alongside the filtered list.
     */
    private fun filterKnownItems(listResponse: ApiListResponse<CampaignApiModel>) =
            listResponse.map { toCampaignItem(it) }
                    .filter { it.type != CampaignKind.UNKNOWN }
                    .let { DataResult.Success(it, listResponse.lostDataError) }

    private fun toCampaignItem(it: CampaignApiModel): Campaign = CampaignMappers.toCampaign(it)
}
