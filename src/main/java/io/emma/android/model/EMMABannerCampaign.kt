package io.emma.android.model

/**
 * An image bar at the top or bottom of the screen; [bannerTime] is how many seconds it stays (0:
 * until closed), its link opens in the in-app web view or outside it.
 */
class EMMABannerCampaign(
    campaignID: Int,
    campaignUrl: String,
    clickMode: EMMAClickMode?,
    val imageURL: String,
    val bannerTime: Int,
    private val onTop: Boolean,
    private val onWebview: Boolean
) : EMMACampaign(Type.BANNER, campaignID, campaignUrl, clickMode) {

    fun showOnTop(): Boolean = onTop

    fun showOnWebview(): Boolean = onWebview
}
