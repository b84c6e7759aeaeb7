/*
 * Holds a type, title and message and gives them value semantics by hand: two instances are equal
 * when all three properties are equal, hashCode folds the same three together with the multiplier
 * 31, and toString prints all three.
 */
package unnamed

import com.solvezo.empark.data.api.multipass.models.MultipassAdditionalInfoType

class MultipassAdditionalInfoViewModel(
    val type: MultipassAdditionalInfoType,
    val title: String,
    val message: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultipassAdditionalInfoViewModel) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultipassAdditionalInfoViewModel(type=$type, title=$title, message=$message)"
    }
}
