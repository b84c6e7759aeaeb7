package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A campaign button as the API sends it; CampaignActionButton is its domain form (actionType is
 * an ActionType name: INAPP, WEBVIEW).
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.campaigns.models.CampaignButtonApiModel")
data class CampaignButton(
    val actionType: String,
    val actionUri: String,
    val title: String
)
