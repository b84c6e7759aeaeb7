/*
 * Pairs a campaign id with whether that campaign is currently active.
 */
package unnamed

data class CampaignActivation(
    val active: Boolean,
    val id: String
)
