/*
 * Holds a user's express-entry data as two lists, enabled entries and disabled vehicles, with
 * equality, hashing and text written by hand over both.
 */
package unnamed

public class ExpressEntryUserData(
    public val enabledExpressEntries: List<ExpressEntry>,
    public val disabledVehicles: List<Vehicle>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpressEntryUserData) return false

        // List equality is order-sensitive, so the same items in a different order make two
        // instances unequal.
        return enabledExpressEntries == other.enabledExpressEntries &&
                disabledVehicles == other.disabledVehicles
    }

    override fun hashCode(): Int =
        31 * enabledExpressEntries.hashCode() + disabledVehicles.hashCode()

    override fun toString(): String {
        return "ExpressEntryUserData(" +
                "enabledExpressEntries=$enabledExpressEntries, " +
                "disabledVehicles=$disabledVehicles" +
                ")"
    }
}
