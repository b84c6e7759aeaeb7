package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * Tracks which campaigns were shown and the date of their session.
 */
interface CampaignShownStore {

    /**
     * Returns the identifiers of the shown campaigns.
     */
    val shownCampaignIds: Set<String>

    /**
     * The date of the current campaigns' session.
     */
    val shownDate: LocalDateTime?

    /**
     * Sets the date of the current campaigns' session.
     */
    fun setShownDate(shownDate: LocalDateTime)

    /**
     * Adds a campaign id to the shown campaigns.
     */
    fun addShownCampaign(campaignId: String)
}
