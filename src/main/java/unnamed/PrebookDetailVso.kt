/*
 * Holds the detail of one prebook as an immutable, Java-serializable value with hand-written value
 * equality. equals, hashCode and toString all cover the same thirteen constructor properties, so
 * two instances built from equal fields compare equal and hash alike.
 */
package unnamed

import com.solvezo.empark.data.api.parking.telpark.models.PrebookStatus
import com.solvezo.empark.data.api.parking.telpark.models.PrebookType
import java.io.Serializable

/**
 * Writing an instance through Java serialization also needs each field's runtime value, such as
 * vehicle and park, to be serializable.
 */
class PrebookDetailVso(
    val id: String,
    val type: PrebookType,
    val description: String,
    val status: PrebookStatus,
    val startDate: String?,
    val endDate: String?,
    val park: SimpleParkVso?,
    val vehicle: VehicleVSO,
    val isPlateUpdatable: Boolean,
    val paymentMethod: PaymentMethodVSO?,
    val totalCost: String,
    val chargedDate: String?,
    val additionalInfo: Importance.LowImportance,
) : Serializable {
    /**
     * Checks fields in declaration order and returns false at the first mismatch; nullable fields
     * count as equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrebookDetailVso ) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (description != other.description) return false
        if (status != other.status) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (park != other.park) return false
        if (vehicle != other.vehicle) return false
        if (isPlateUpdatable != other.isPlateUpdatable) return false
        if (paymentMethod != other.paymentMethod) return false
        if (totalCost != other.totalCost) return false
        if (chargedDate != other.chargedDate) return false
        if (additionalInfo != other.additionalInfo) return false

        return true
    }

    /**
     * Folds each field with multiplier 31 in the same order equals checks them, and a null
     * optional field contributes 0; after type the result is 31 times the id hash plus the type
     * hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (park?.hashCode() ?: 0)
        result = 31 * result + vehicle.hashCode()
        result = 31 * result + isPlateUpdatable.hashCode()
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + totalCost.hashCode()
        result = 31 * result + (chargedDate?.hashCode() ?: 0)
        result = 31 * result + additionalInfo.hashCode()
        return result
    }

    /**
     * Lists every field by name for logging; null optional fields print as null.
     */
    override fun toString(): String {
        return "PrebookDetailVSO(id=$id, type=$type, description=$description, status=$status, startDate=$startDate, endDate=$endDate, park=$park, vehicle=$vehicle, isPlateUpdatable=$isPlateUpdatable, paymentMethod=$paymentMethod, totalCost=$totalCost, chargedDate=$chargedDate, additionalInfo=$additionalInfo)"
    }
}
