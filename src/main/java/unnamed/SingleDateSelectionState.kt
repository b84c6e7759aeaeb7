/*
 * Holds one optional date as a DateRangeLike whose start value is that date.
 */
package unnamed

import java.time.LocalDate

/**
 * State class that represents a single date selection.
 */
class SingleDateSelectionState(val date: LocalDate?) : DateRangeLike {
    override fun getStartValue(): LocalDate? {
        return date
    }

    /**
     * Equality and hashing use only date, so two states with null dates are equal and both hash to
     * 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleDateSelectionState) return false

        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        return date?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SingleDateSelection(date=$date)"
    }


}
