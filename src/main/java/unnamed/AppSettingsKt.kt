/*
 * Top-level shortcut that returns the settings from AppSettings.defaults().
 */
package unnamed

fun defaultSettings(): AppSettings {
    return AppSettings.defaults()
}
