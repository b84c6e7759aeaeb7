/*
 * Holds the allowed payment method types and the selected method, which may be null, and compares
 * both by value using hand-written equality.
 */
package unnamed

class PaymentMethodSelectionModel(
    val allowedTypes: List<PaymentMethodType>,
    val selectedPaymentMethod: PaymentMethod?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethodSelectionModel) return false
        if (allowedTypes != other.allowedTypes) return false
        if (selectedPaymentMethod != other.selectedPaymentMethod) return false
        return true
    }

    /**
     * A null selection adds 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = allowedTypes.hashCode()
        result = 31 * result + (selectedPaymentMethod?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints under the name PaymentMethodSelectionViewModel, not this class's own name.
        return "PaymentMethodSelectionViewModel(allowedTypes=$allowedTypes," +
            " selectedPaymentMethod=$selectedPaymentMethod)"
    }
}
