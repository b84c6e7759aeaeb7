/*
 * Holds a badge's text and tone; serializable, with custom toString.
 */
package unnamed

import java.io.Serializable

data class Badge2(
    val content: String,
    val type: BadgeTone,
) : Serializable {
    override fun toString(): String = "BadgeVSO(content=$content, type=$type)"
}
