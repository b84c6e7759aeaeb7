/*
 * Exposes a fixed, ordered list of pass type codes through a read-only getter over a private list.
 */
package unnamed

object PassTypes {
    val passTypes: List<String>
        get() = PASS_TYPES

    private val PASS_TYPES: List<String> = listOf("ONSTREET_SESSION",
            "ONSTREET_PASS",
            "OFFSTREET_SESSION",
            "PREBOOK",
            "SUBSCRIPTION_SLOT",
            "ELECTRIC_VEHICLE",
            "OFFENSE",
            "MULTIPASS",
            "PREBOOK_DPS",
            "EV_CHARGING_SESSION")
}
