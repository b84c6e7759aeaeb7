/*
 * Holds one filter choice as an id and a label, and is Serializable, with equality written out by
 * hand over both fields.
 */
package unnamed

import java.io.Serializable

//This view model use to present filter value
class FilterChoiceVSO(
    val id: String,
    val label: String,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterChoiceVSO) return false

        if (id != other.id) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Combines both fields with the multiplier 31, so choices that are equal by equals get the
        // same hash.
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterChoiceVSO(id=$id, label=$label)"
    }

}
