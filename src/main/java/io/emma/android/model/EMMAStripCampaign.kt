package io.emma.android.model

/**
 * A text strip over the status bar; colours are "#RRGGBB" strings, [shownTime] is in milliseconds
 * (0: until closed).
 */
class EMMAStripCampaign(
    campaignID: Int,
    campaignUrl: String,
    clickMode: EMMAClickMode?,
    val message: String?,
    val backgroundColor: String,
    val textColor: String,
    val shownTime: Long
) : EMMACampaign(Type.STRIP, campaignID, campaignUrl, clickMode)
