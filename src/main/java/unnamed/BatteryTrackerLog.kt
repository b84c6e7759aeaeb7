/*
 * Defines one log tag, derived through Logger.tagWithPrefix, for the battery charge tracking code.
 */
package unnamed

internal val batteryTrackerTag: String = Logger.tagWithPrefix("BatteryChrgTracker")
