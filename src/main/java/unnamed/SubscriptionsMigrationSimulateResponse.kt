/*
 * Serializable holder of an operation id, a simulation and a customer, with equality based on all
 * three values. The serial name fixes the type name kotlinx.serialization uses, whatever the
 * Kotlin class is called.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationSimulateResponseApiModel")
class SubscriptionsMigrationSimulateResponse internal constructor(
    private val operationId: String,
    private val simulation: SubscriptionMigrationSimulationApiModel,
    private val customer: CustomerApiModel
) {

    fun getOperationId(): String = operationId

    fun getSimulation(): SubscriptionMigrationSimulationApiModel = simulation

    fun getCustomer(): CustomerApiModel = customer

    /**
     * Checks identity first, then type, then each field through the nested models' own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionsMigrationSimulateResponse) return false

        if (operationId != other.operationId) return false
        if (simulation != other.simulation) return false
        if (customer != other.customer) return false

        return true
    }

    /**
     * Uses the same fields as equals, combined with the multiplier 31, so equal objects give equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = operationId.hashCode()
        result = 31 * result + simulation.hashCode()
        result = 31 * result + customer.hashCode()
        return result
    }

    /**
     * The label matches the last segment of the serial name, not the Kotlin class name.
     */
    override fun toString(): String = "SubscriptionsMigrationSimulateResponseApiModel(" +
            "operationId=$operationId, " +
            "simulation=$simulation, " +
            "customer=$customer" +
            ")"
}
