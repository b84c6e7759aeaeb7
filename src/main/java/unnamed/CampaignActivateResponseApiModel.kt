/*
 * Serializable model holding a campaign's id and whether it is active.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName string is used as this class's serial name, replacing the Kotlin class name.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.campaigns.models.CampaignActivateResponseApiModel")
data class CampaignActivateResponseApiModel(val active: Boolean, val id: String)
