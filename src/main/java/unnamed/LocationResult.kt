/*
 * Sealed, Java-serializable result of a location lookup with two variants. UnknownLocation holds a
 * location and a description. EvLocation adds a nullable date description. Each variant writes its
 * own value equality, hash and string form over all of its fields.
 */
package unnamed

import java.io.Serializable

sealed class LocationResult : Serializable {
    class UnknownLocation(
        val location: String,
        val description: String,
    ) : LocationResult() {
        /**
         * Equal only to another UnknownLocation with the same location and description. An
         * EvLocation with matching fields is never equal, because the type check fails first.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnknownLocation) return false

            if (location != other.location) return false
            if (description != other.description) return false

            return true
        }

        /**
         * Mixes fields with multiplier 31: for location hash 1 and description hash 2 the result
         * is 31*1+2 = 33.
         */
        override fun hashCode(): Int {
            var result = location.hashCode()
            result = 31 * result + description.hashCode()
            return result
        }

        /**
         * The string starts with "Unknown", not the class name.
         */
        override fun toString(): String {
            return "Unknown(location=$location, description=$description)"
        }
    }

    class EvLocation(
        val location: String,
        val description: String,
        val dateDescription: String?,
    ) : LocationResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EvLocation) return false

            if (location != other.location) return false
            if (description != other.description) return false
            if (dateDescription != other.dateDescription) return false

            return true
        }

        override fun hashCode(): Int {
            var result = location.hashCode()
            result = 31 * result + description.hashCode()
            // A null dateDescription contributes 0, so it still gives a stable hash.
            result = 31 * result + (dateDescription?.hashCode() ?: 0)
            return result
        }

        /**
         * The string starts with "EV", not the class name.
         */
        override fun toString(): String {
            return "EV(location=$location, description=$description, dateDescription=$dateDescription)"
        }
    }
}
