/*
 * Holds a search response for subscriptions migration: an operation id, the allowed payment method
 * type names, and the migration results. @SerialName fixes the serial name kotlinx.serialization
 * uses for this class.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationSearchResponseApiModel")
data class SubscriptionsMigrationSearchResponseApiModel(
    val operationId: String,
    val allowedPaymentMethodTypes: SafeApiList<String>,
    val results: SafeApiList<MigrationItem>
)
