package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тело запроса к симуляции
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationSimulateRequestApiModel")
public data class SubscriptionsMigrationSimulateRequestApiModel(
    private val contractId: String,
    private val paymentMethodId: String,
    private val plate: PlateApiModel
)
