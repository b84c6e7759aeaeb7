/*
 * Declares PreferencesSource over the AppPreferences instance it is given.
 */
package unnamed

class PreferencesRepository(private val sharedPreferences: AppPreferences) : PreferencesSource
