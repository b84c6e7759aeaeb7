/*
 * Java-serializable value holding a migration simulation's id, optional expiry, cost details and
 * source request.
 */
package unnamed

import java.io.Serializable

data class SubscriptionMigrationSimulationVSO(
    val id: String,
    val validUntil: Long?,
    val costInfo: SubscriptionMigrationCostInfo,
    val sourceRequest: MigrationSimulateRequest
) : Serializable
