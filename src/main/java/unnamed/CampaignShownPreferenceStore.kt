package unnamed

import java.time.LocalDateTime

/**
 * The app local storage for campaigns - to be able to store the shown campaign ids
 * and the shown date.
 */
interface CampaignShownPreferenceStore {

    /**
     * Get ids of the shown campaigns.
     */
    fun getShownCampaignIds(): Set<String>

    /**
     * Add shown campaign id.
     */
    fun addShownCampaign(campaignId: String)

    /**
     * @return the last shown date.
     */
    fun getShownDate(): LocalDateTime?

    /**
     * Set shown date.
     */
    fun setShownDate(shownDate: LocalDateTime)
}
