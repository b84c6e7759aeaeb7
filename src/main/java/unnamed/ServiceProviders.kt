/*
 * Exposes getDefaultService, which returns ThemeDefaults.getAccentColor() unchanged.
 */
package unnamed

fun getDefaultService() = ThemeDefaults.getAccentColor()
