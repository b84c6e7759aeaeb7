package unnamed

/**
 * The settings store kept in SharedPreferences ([PreferencesStore]).
 */
interface SettingsStore
