package io.emma.android.model

/** A full-screen web page; [canClose] tells whether the user gets a close button. */
class EMMAStartViewCampaign(
    campaignID: Int,
    campaignUrl: String,
    clickMode: EMMAClickMode?,
    val canClose: Boolean
) : EMMACampaign(Type.STARTVIEW, campaignID, campaignUrl, clickMode)
