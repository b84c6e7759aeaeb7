/*
 * Pairs a campaign id with its active flag for display.
 */
package unnamed

data class CampaignActivationVSO(val active: Boolean, val id: String) {
    override fun toString(): String {
        return "CampaignActivationViewModel(active=$active, id=$id)"
    }
}
