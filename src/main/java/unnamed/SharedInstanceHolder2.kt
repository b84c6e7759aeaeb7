/*
 * Top-level MapHolder, computed once by getDefaultSettings() at initialization and shared.
 */
package unnamed

val sharedInstance: MapHolder = getDefaultSettings()
