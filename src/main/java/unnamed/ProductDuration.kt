/*
 * Models how a product's duration is measured, either as a number of uses or as an hours duration
 * held in a DurationViewModel. Because the interface is sealed, a when over it can cover both
 * variants exhaustively. Each variant compares and hashes by its single field.
 */
package unnamed

import java.io.Serializable

/**
 * Serializable, so each variant's fields, DurationViewModel included, must also be serializable.
 */
sealed interface ProductDuration : Serializable {
    /**
     * Equal to another Uses only when the counts match. Any Int is accepted, including zero or a
     * negative number.
     */
    class Uses(val uses: Int) : ProductDuration {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Uses) return false

            if (uses != other.uses) return false

            return true
        }

        override fun hashCode(): Int {
            return uses.hashCode()
        }

        override fun toString(): String {
            return "Uses(uses=$uses)"
        }
    }

    /**
     * Equality and hashing delegate to DurationViewModel's own equals and hashCode, so they behave
     * only as well as that class defines them.
     */
    class Hours(val duration: DurationViewModel) : ProductDuration {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Hours) return false

            if (duration != other.duration) return false

            return true
        }

        override fun hashCode(): Int {
            return duration.hashCode()
        }

        override fun toString(): String {
            return "Hours(duration=$duration)"
        }
    }
}
