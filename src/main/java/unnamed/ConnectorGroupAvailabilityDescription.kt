/*
 * Holds the short and long availability texts of a connector group, with equality over both
 * strings, a hash built by multiplying the first hash by 31 and adding the second, and a string
 * showing both fields.
 */
package unnamed

class ConnectorGroupAvailabilityDescription(
    val short: String,
    val long: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectorGroupAvailabilityDescription) return false

        if (short != other.short) return false
        if (long != other.long) return false

        return true
    }

    override fun hashCode(): Int {
        var result = short.hashCode()
        result = 31 * result + long.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConnectorGroupAvailabilityDescription(short=$short, long=$long)"
    }
}
