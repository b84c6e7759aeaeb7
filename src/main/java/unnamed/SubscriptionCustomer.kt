/*
 * Holds a subscription customer's billing identity and contact fields as a Serializable value that
 * is compared field by field. equals checks all seven properties, and hashCode folds the same
 * seven with a multiplier of 31, so equal customers hash alike. toString prints the fields under
 * the SubscriptionCustomerVSO label.
 */
package unnamed

import java.io.Serializable

class SubscriptionCustomer(
    val vatCountryCode: String,
    val vatNumber: String,
    val name: String,
    val street: String,
    val postalCode: String,
    val city: String,
    val cellPhoneNumber: String?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionCustomer) return false

        if (vatCountryCode != other.vatCountryCode) return false
        if (vatNumber != other.vatNumber) return false
        if (name != other.name) return false
        if (street != other.street) return false
        if (postalCode != other.postalCode) return false
        if (city != other.city) return false
        if (cellPhoneNumber != other.cellPhoneNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = vatCountryCode.hashCode()
        result = 31 * result + vatNumber.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + postalCode.hashCode()
        result = 31 * result + city.hashCode()
        // A null phone number adds 0 after the multiply, so customers without a phone number hash
        // on the other six fields alone.
        result = 31 * result + (cellPhoneNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubscriptionCustomerVSO(vatCountryCode=$vatCountryCode, vatNumber=$vatNumber, name=$name, " +
            "street=$street, postalCode=$postalCode, city=$city, cellPhoneNumber=$cellPhoneNumber)"
    }
}
