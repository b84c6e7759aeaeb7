/*
 * A serializable campaign record; when decoding, a missing subtitle or in-app action button
 * becomes null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is set explicitly, so it stays the same even if this class is renamed or moved.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.campaigns.models.CampaignApiModel")
data class CampaignApiModel(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val description: String,
    val campaignBannerUrl: String,
    val infoPageButton: CampaignButton,
    val inAppActionButton: CampaignButton? = null,
    val type: String,
    val active: Boolean
)
