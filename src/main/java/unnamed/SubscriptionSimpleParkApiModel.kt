/*
 * Describes a park tied to a subscription as read from the API, serializable with
 * kotlinx.serialization. Equality and hashing compare id, name and address, so two parks with the
 * same three values are interchangeable.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class SubscriptionSimpleParkApiModel(
    val id: String,
    val name: String,
    val address: AddressApiModel
) {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is SubscriptionSimpleParkApiModel) return false

        // The cast always succeeds after the is-check. Once the id check through that?.id passes,
        // that is smart-cast to non-null.
        val that = other as? SubscriptionSimpleParkApiModel

        if (id != that?.id) return false
        if (name != that.name) return false
        if (address != that.address) return false

        return true
    }

    override fun hashCode(): Int {

        // Combines the three fields with the multiplier 31, in the same order equals compares
        // them.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {

        return "SubscriptionSimpleParkApiModel(id=$id, name=$name, address=$address)"
    }
}
