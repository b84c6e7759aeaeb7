/*
 * Holds one product's id, name, formatted prices and raw Price, with value equality and a readable
 * string form. hashCode and equals use the same five fields, so instances with equal fields match
 * in sets and maps. A null formattedCostPerUnit hashes as 0 and equals only another null.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import java.io.Serializable

/**
 * Serializable with non-transient fields, so PriceFormat and Price values must also be
 * serializable. Otherwise writing an instance fails at runtime.
 */
class MultipassProductVso(
    val id: String,
    val name: String,
    val formattedCost: String,
    val formattedCostPerUnit: PriceFormat?,
    val cost: Price
) : Serializable {

    override fun toString(): String {
        return "MultipassProductVSO(id=$id, name=$name, formattedCost=$formattedCost, formattedCostPerUnit=$formattedCostPerUnit, cost=$cost)"
    }

    /**
     * Each field is folded in with multiplier 31; a field added to the class must appear here and
     * in equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + formattedCost.hashCode()
        result = 31 * result + (formattedCostPerUnit?.hashCode() ?: 0)
        result = 31 * result + cost.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultipassProductVso) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (formattedCost != other.formattedCost) return false
        if (formattedCostPerUnit != other.formattedCostPerUnit) return false
        if (cost != other.cost) return false

        return true
    }
}
