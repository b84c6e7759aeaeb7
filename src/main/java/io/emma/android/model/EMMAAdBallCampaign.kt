package io.emma.android.model

/**
 * A floating image that opens the campaign when tapped. Locations are the
 * EMMAAdBallController.SCREEN_LOCATION_* values of each axis.
 */
class EMMAAdBallCampaign(
    campaignID: Int,
    campaignUrl: String,
    clickMode: EMMAClickMode?,
    val imageURL: String,
    val horizontalLocation: Int,
    val verticalLocation: Int
) : EMMACampaign(Type.ADBALL, campaignID, campaignUrl, clickMode)
