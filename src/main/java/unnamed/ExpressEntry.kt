/*
 * Represents an express entry as an immutable value: id, plate, connection status, an optional
 * payment method and an optional end date. Its hand-written equals, hashCode and toString each
 * cover all five fields.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

class ExpressEntry(
    val id: String,
    val plate: VehiclePlate,
    val status: ConnectionStatus,
    val paymentMethod: PaymentMethod?,
    val endDate: LocalDateTime?
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ExpressEntry) return false

        if (id != other.id) return false
        if (plate != other.plate) return false
        if (status != other.status) return false
        if (paymentMethod != other.paymentMethod) return false
        if (endDate != other.endDate) return false

        return true
    }

    /**
     * A null paymentMethod or endDate adds 0 to the hash instead of throwing, which keeps the hash
     * consistent with equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + plate.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExpressEntry(" +
            "id=$id, " +
            "plate=$plate, " +
            "status=$status, " +
            "paymentMethod=$paymentMethod, " +
            "endDate=$endDate)"
    }
}
