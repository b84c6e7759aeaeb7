/*
 * Serializable payment method type description with a fixed serial name, so the encoded type name
 * does not follow the Kotlin class name. Equality and hashing cover all three fields, so two
 * instances with the same type and equal optional parts compare as equal.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.paymentMethods.models.PaymentMethodTypeInfoApiModel")
class PaymentMethodTypeInfoApiModel(
    val type: String,
    val create: PaymentMethodCreationApiModel? = null,
    val additionalInfo: PaymentMethodAdditionalInfoApiModel? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethodTypeInfoApiModel) return false

        if (type != other.type) return false
        if (create != other.create) return false
        if (additionalInfo != other.additionalInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null nested model contributes 0, so two instances that both lack create still hash the
        // same.
        result = 31 * result + (create?.hashCode() ?: 0)
        result = 31 * result + (additionalInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentMethodTypeInfoApiModel(type=$type, create=$create, additionalInfo=$additionalInfo)"
    }
}
