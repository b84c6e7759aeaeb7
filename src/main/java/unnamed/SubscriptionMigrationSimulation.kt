/*
 * Simulated subscription migration; only id, validUntil and costInfo have getters, yet all fields
 * take part in data-class equality.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

data class SubscriptionMigrationSimulation(
    private val id: String,
    private val validUntil: LocalDateTime?,
    private val contractId: String,
    private val paymentMethodId: String,
    private val plate: VehiclePlate,
    private val costInfo: SubscriptionMigrationCost,
) {
    fun getId() = id

    fun getValidUntil() = validUntil

    fun getCostInfo() = costInfo
}
