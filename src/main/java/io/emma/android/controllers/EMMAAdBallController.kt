/*
 * Shows one ad ball campaign at a time and decides whether a received campaign may be shown.
 * treatAdBallResponse checks that both the campaign URL and the image URL are whitelisted. It then
 * checks the campaign's display frequency before handing it to the main controller. show and
 * closeAdBall synchronize on this controller, and show always closes the previous view first.
 */
package io.emma.android.controllers

import io.emma.android.messaging.EMMAAdBallView
import io.emma.android.model.EMMAAdBallCampaign
import io.emma.android.utils.EMMALog
import io.emma.android.utils.EMMAUtils

class EMMAAdBallController(emmaController: EMMAController?) : EMMABaseController(emmaController) {
    private var adBall: EMMAAdBallView? = null


    @Synchronized
    fun closeAdBall() {
        if (adBall != null) adBall!!.close()

        adBall = null
    }

    @Synchronized
    fun show(adBallCampaign: EMMAAdBallCampaign) {
        // Closing first keeps at most one ad ball view alive, even when the new one is not shown
        // afterwards.
        closeAdBall()

        // Nothing is created if the current activity is null, finishing or destroyed.
        if (!EMMAUtils.isValidActivityAtRuntime(this.mainController.currentActivity)) {
            EMMALog.d("The adball will not be shown in a null context or in activity finished or destroyed")
            return
        }

        this.adBall = EMMAAdBallView(this.mainController, adBallCampaign)
        this.adBall!!.show()
    }

    /*
     * AdBall methods
     */
    fun treatAdBallResponse(adBallCampaign: EMMAAdBallCampaign) {
        // Check if url of the adBall is whitelisted and can be retrieved
        if (!EMMASecurityController.getInstance().urlInWhitelist(adBallCampaign.campaignUrl)) {
            EMMALog.d("URL of adBall is not whitelisted: " + adBallCampaign.campaignUrl)
            return
        }

        // Check if url of the adBall image is whitelisted to obtain image
        if (!EMMASecurityController.getInstance().urlInWhitelist(adBallCampaign.imageURL)) {
            EMMALog.d("URL of adBall image is not whitelisted: " + adBallCampaign.imageURL)
            return
        }

        // Check frequency and show
        if (adBallCampaign.checkTimes(this.mainController.applicationContext, true)) this.mainController.showCampaign(
            adBallCampaign
        )
    }

    /**
     * Horizontal and vertical positions are separate axes, so LEFT and TOP both being 0 does not
     * clash.
     */
    companion object {
        const val SCREEN_LOCATION_LEFT: Int = 0
        const val SCREEN_LOCATION_RIGHT: Int = 1
        const val SCREEN_LOCATION_TOP: Int = 0
        const val SCREEN_LOCATION_CENTER: Int = 1
        const val SCREEN_LOCATION_BOTTOM: Int = 2
    }
}
