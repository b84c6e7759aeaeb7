/*
 * Holds a subscription's first payment, a price plus optional start and end dates, as a
 * Serializable value with hand-written equality over all three fields.
 */
package unnamed

import java.io.Serializable

class SubscriptionFirstPaymentDto(
    val price: com.solvezo.empark.data.api.common.models.Price, // was String: the promise keeps the Price it was given (toPurchasePromiseDto / toPurchasePromiseViewModel)
    val startDate: String?,
    val endDate: String?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionFirstPaymentDto) return false

        if (price != other.price) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    /**
     * Folds the fields with the usual multiplier of 31, and a null date counts as 0. Because
     * equals compares exactly these fields, equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = price.hashCode()
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubscriptionFirstPaymentVSO(price=$price, startDate=$startDate, endDate=$endDate)"
    }
}
