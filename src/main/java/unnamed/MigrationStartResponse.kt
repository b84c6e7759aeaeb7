/*
 * Models the replies to a migration start call as a sealed hierarchy. A reply is either
 * verification required, carrying an operation id and an email hint, or verification successful,
 * carrying only an operation id, or an unknown reply with no data. Each case has a fixed serial
 * name for encoding.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding uses IdentityVerificationSerializer, so the subclass a payload becomes is chosen
 * there.
 */
@Serializable(IdentityVerificationSerializer::class)
sealed class MigrationStartResponse {
    @Serializable
    @SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationStartResponseApiModel.VerificationRequired")
    data class VerificationRequired(val operationId: String, val emailHint: String) : MigrationStartResponse()

    @Serializable
    @SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationStartResponseApiModel.VerificationSuccessful")
    data class VerificationSuccessful(val operationId: String) : MigrationStartResponse()

    /**
     * As a data object, every Unknown is the same instance.
     */
    @Serializable
    @SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationStartResponseApiModel.Unknown")
    data object Unknown : MigrationStartResponse()
}
