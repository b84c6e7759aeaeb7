/*
 * Carries the app version string as a UtilityBase subtype, fixed at construction.
 */
package unnamed

class AppVersionState(val appVersion: String) : UtilityBase()
