package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One analog subscription found by the migration search: its contract, the plates it may move to,
 * its park, and the analog plan and the digital plan that replaces it.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.MigrationItem")
data class MigrationItem(
    val contractId: String,
    val plates: SafeApiList<PlateApiModel>,
    val park: SubscriptionParkApiModel,
    val analogPlan: SubscriptionsMigrationPlanApiModel,
    val digitalPlan: SubscriptionsMigrationPlanApiModel
)
