/*
 * A Serializable payment method description, compared by id, document id, optional description and
 * type.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

import java.io.Serializable

class PaymentMethodViewModel(
    val id: String,
    val documentId: String,
    val description: String?,
    val type: PaymentMethod.Type
) : Serializable {
    /**
     * Equal only when all four properties match; a null description matches only another null
     * description.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethodViewModel) return false

        if (id != other.id) return false
        if (documentId != other.documentId) return false
        if (description != other.description) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Combines the same four properties with the factor 31, with a null description adding 0, so
     * the hash agrees with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + documentId.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentMethodViewModel(id=$id, documentId=$documentId, description=$description, type=$type)"
    }
}
