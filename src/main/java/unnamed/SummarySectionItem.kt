/*
 * Serializable label and value pair whose type marks it as standard or strong.
 */
package unnamed

import java.io.Serializable

data class SummarySectionItem(
    val type: SummarySectionType,
    val label: String,
    val value: String
) : Serializable {

    enum class SummarySectionType {
        STANDARD,
        STRONG
    }
}
