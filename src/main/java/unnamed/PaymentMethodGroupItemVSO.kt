/*
 * Holds a payment method with its status label and whether it can be removed or selected, compared
 * by value across all four fields.
 */
package unnamed

class PaymentMethodGroupItemVSO(
    val paymentMethod: PaymentMethod,
    val label: PaymentMethodStatus,
    val isRemovable: Boolean,
    val isSelectable: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethodGroupItemVSO) return false

        if (this.paymentMethod != other.paymentMethod) return false
        if (this.label != other.label) return false
        if (this.isRemovable != other.isRemovable) return false
        if (this.isSelectable != other.isSelectable) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields as equals, in the same order with factor 31, so equal
        // items hash alike.
        var result = paymentMethod.hashCode()

        result = 31 * result + label.hashCode()
        result = 31 * result + isRemovable.hashCode()
        result = 31 * result + isSelectable.hashCode()

        return result
    }

    override fun toString() = "PaymentMethodGroupItemViewModel(paymentMethod=$paymentMethod, label=$label, isRemovable=$isRemovable, isSelectable=$isSelectable)"
}
