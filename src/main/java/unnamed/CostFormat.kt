/*
 * Represents a cost either as one preformatted per-unit string or as a cost string paired with a
 * MultipassUnitType. Both shapes have value-style equality, so instances with equal fields compare
 * and hash alike. Being sealed, a `when` over it can cover both shapes without an else branch.
 */
package unnamed

import com.solvezo.empark.data.api.multipass.models.MultipassUnitType

sealed interface CostFormat {
    class FullFormat(val costPerUnit: String) : CostFormat {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FullFormat) return false

            if (costPerUnit != other.costPerUnit) return false

            return true
        }

        override fun hashCode(): Int {
            return costPerUnit.hashCode()
        }

        override fun toString(): String {
            return "FullFormat(costPerUnit=$costPerUnit)"
        }
    }

    class SplitFormat(val cost: String, val unit: MultipassUnitType) : CostFormat {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SplitFormat) return false

            if (cost != other.cost) return false
            if (unit != other.unit) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines both fields with the usual 31 multiplier, so instances that are equal under
            // equals also share a hash.
            var result = cost.hashCode()
            result = 31 * result + unit.hashCode()
            return result
        }

        override fun toString(): String {
            return "SplitFormat(cost=$cost, unit=$unit)"
        }
    }
}
