package unnamed

/**
 * Marks a store kept in SharedPreferences; the JSON load/save helpers (PreferencesJson.kt) extend it.
 */
interface BlacklistInfoStore
