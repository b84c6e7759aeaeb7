/*
 * Pairs a generation id with a LoadState2 hint and compares by value: two instances are equal when
 * both fields match, the hash combines both with factor 31, and toString prints both.
 */
package unnamed

internal class GenerationalViewportHint(
    val generationId: Int,
    val hint: LoadState2
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }

            other !is GenerationalViewportHint -> {
                false
            }

            generationId != other.generationId -> {
                false
            }

            hint != other.hint -> {
                false
            }

            else -> {
                true
            }
        }
    }

    override fun hashCode(): Int {
        // For example, generationId 2 and a hint hash of 5 give 2 * 31 + 5 = 67.
        return generationId.hashCode() * 31 + hint.hashCode()
    }

    override fun toString(): String {
        return "GenerationalViewportHint(generationId=$generationId, hint=$hint)"
    }
}
