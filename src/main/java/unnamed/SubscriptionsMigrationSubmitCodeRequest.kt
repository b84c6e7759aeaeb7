/*
 * Serializable request body carrying a single submitted code, with equality and hashing based on
 * that code.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationSubmitCodeRequestApiModel")
public class SubscriptionsMigrationSubmitCodeRequest(private val code: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionsMigrationSubmitCodeRequest) return false

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int = code.hashCode()

    override fun toString(): String =
        "SubscriptionsMigrationSubmitCodeRequestApiModel(code=$code)"
}
