/*
 * A sealed hierarchy of three importance levels, each carrying a level-specific display type and a
 * message list.
 */
package unnamed

/**
 * Serializable, so every field of each variant must also serialize.
 */
sealed interface Importance : java.io.Serializable {

    enum class Priority {
        HIGH, MEDIUM, LOW
    }

    data class HighImportance(val displayType: HighDisplayType, val messages: List<String>) :
        Importance {
        enum class HighDisplayType {
            INFO, WARNING, NEGATIVE
        }
    }

    data class MediumImportance(
        val displayType: MediumDisplayType,
        val messages: List<String>
    ) : Importance {
        enum class MediumDisplayType {
            INFO, WARNING, NEGATIVE, POSITIVE
        }
    }

    data class LowImportance(
        val displayType: LowDisplayType,
        val messages: List<String>
    ) : Importance {
        enum class LowDisplayType {
            INFO
        }
    }

}
