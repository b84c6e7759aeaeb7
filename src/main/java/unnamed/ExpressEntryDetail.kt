/*
 * Holds seven immutable values for one express entry, with value equality written by hand. equals,
 * hashCode and toString cover the same fields, so two instances with equal fields are equal and
 * hash alike. A field added to the constructor must be added to all three, or equal-looking
 * instances could compare unequal or collide in hashed collections.
 */
package unnamed

class ExpressEntryDetail(
    val id: String,
    val plateId: String,
    val status: ConnectionStatus,
    val paymentMethodSelection: PaymentMethodSelectionModel,
    val endDateSelection: EndDatePickerInfo,
    val isEndDateUpdatable: Boolean,
    val errorType: PaymentMethodErrorType?
) {
    /**
     * Folds each field into the running result with multiplier 31; a null errorType contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + plateId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + paymentMethodSelection.hashCode()
        result = 31 * result + endDateSelection.hashCode()
        result = 31 * result + isEndDateUpdatable.hashCode()
        result = 31 * result + (errorType?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpressEntryDetail) return false

        // Fields are compared in the same order as in hashCode, and the first mismatch returns
        // false.
        if (id != other.id) return false
        if (plateId != other.plateId) return false
        if (status != other.status) return false
        if (paymentMethodSelection != other.paymentMethodSelection) return false
        if (endDateSelection != other.endDateSelection) return false
        if (isEndDateUpdatable != other.isEndDateUpdatable) return false
        if (errorType != other.errorType) return false

        return true
    }

    override fun toString(): String {
        return "ExpressEntryDetailViewModel(id=$id, plateId=$plateId, status=$status, paymentMethodSelection=$paymentMethodSelection, endDateSelection=$endDateSelection, isEndDateUpdatable=$isEndDateUpdatable, errorType=$errorType)"
    }
}
