/*
 * Pairs an optional campaign to show the user with an optional account-status banner.
 */
package unnamed

data class PendingActionsModel(
    val campaignToShowUser: CampaignViewModel?,
    val bannerType: AccountStatus?
)
