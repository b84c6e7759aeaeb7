/*
 * Holds one shared default time of day, set to 8:00.
 */
package unnamed

object DefaultConfigHolder {
    val defaultConfig: TimeOfDay = TimeOfDay(hour = 8, minute = 0)
}
