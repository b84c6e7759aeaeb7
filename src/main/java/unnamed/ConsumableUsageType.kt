/*
 * Enumerates three usage kinds: counted uses, counted hours, or unknown.
 */
package unnamed

enum class ConsumableUsageType {
    CONSUMABLE_USES,
    CONSUMABLE_HOURS,
    UNKNOWN
}
