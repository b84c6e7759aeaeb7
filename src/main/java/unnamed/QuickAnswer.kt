/*
 * Serializable id and title pair with value equality over both fields.
 */
package unnamed

import java.io.Serializable

class QuickAnswer(
    val id: String,
    val title: String,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickAnswer) return false

        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Combines id and title with multiplier 31, matching the fields compared in equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    /**
     * The printed prefix is QuickAnswerVSO, not the class name.
     */
    override fun toString(): String {
        return "QuickAnswerVSO(id=$id, title=$title)"
    }
}
