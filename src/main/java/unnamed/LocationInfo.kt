/*
 * Defines two serializable variants of a location record, each pairing a location with a
 * description. Only the event variant carries an optional date description, and both override
 * toString with short prefixes.
 */
package unnamed

sealed class LocationInfo : java.io.Serializable {
    data class EventInfo(val location: String, val description: String, val dateDescription: String?) : LocationInfo() {
        override fun toString(): String {
            return "EV(location=$location, description=$description, dateDescription=$dateDescription)"
        }
    }

    data class UnknownInfo(val location: String, val description: String) : LocationInfo() {
        override fun toString(): String {
            return "Unknown(location=$location, description=$description)"
        }
    }
}
