/*
 * Holds one express entry as read from the API, serializable with kotlinx.serialization, and gives
 * it value semantics. Two instances are equal when all five properties match, and hashCode folds
 * the same properties, so equal instances hash alike.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class ExpressEntryApiModel(val id: String,
                           val plate: PlateApiModel,
                           val status: String,
                           val paymentMethod: PaymentMethodApiModel? = null,
                           val endDate: String? = null) {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is ExpressEntryApiModel) return false

        // After the is-check this cast always succeeds. Once the id comparison through that?.id
        // has passed, that is smart-cast to non-null for the lines below.
        val that = other as? ExpressEntryApiModel

        if (id != that?.id) return false
        if (plate != that.plate) return false
        if (status != that.status) return false
        if (paymentMethod != that.paymentMethod) return false
        if (endDate != that.endDate) return false

        return true
    }

    override fun hashCode(): Int {

        var result = id.hashCode()
        result = 31 * result + plate.hashCode()
        result = 31 * result + status.hashCode()
        // Missing optional fields count as 0, so two entries that both lack a payment method or
        // end date still hash alike.
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {

        return "ExpressEntryApiModel(id=$id, plate=$plate, status=$status, paymentMethod=$paymentMethod, endDate=$endDate)"
    }
}
