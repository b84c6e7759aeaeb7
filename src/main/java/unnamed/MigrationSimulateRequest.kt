/*
 * Serializable value object whose equality and hash both cover all four fields, so equal requests
 * always hash alike.
 */
package unnamed

import java.io.Serializable

class MigrationSimulateRequest(
        val operationId: String,
        val contractId: String,
        val paymentMethod: PaymentMethodVSO,
        val vehicle: VehicleVSO
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only MigrationSimulateRequest instances compare; a type mismatch is unequal, not an
        // error.
        if (other !is MigrationSimulateRequest) return false

        if (operationId != other.operationId) return false
        if (contractId != other.contractId) return false
        if (paymentMethod != other.paymentMethod) return false
        if (vehicle != other.vehicle) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field folds in as 31 * result + next hash, so the field order changes the result.
        var result = operationId.hashCode()
        result = 31 * result + contractId.hashCode()
        result = 31 * result + paymentMethod.hashCode()
        result = 31 * result + vehicle.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is SubscriptionsMigrationSimulateRequestVSO, not the class name.
        return "SubscriptionsMigrationSimulateRequestVSO(operationId=$operationId, contractId=$contractId, paymentMethod=$paymentMethod, vehicle=$vehicle)"
    }

}
