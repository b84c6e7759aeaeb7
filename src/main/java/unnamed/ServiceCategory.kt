/*
 * Service categories, each carrying a string key identical to its constant name.
 */
package unnamed

enum class ServiceCategory(
    val key: String,
) {
    ELECTRIC_VEHICLE("ELECTRIC_VEHICLE"),
    OFFENSES("OFFENSES"),
    EV("EV"),
}
