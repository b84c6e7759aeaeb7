/*
 * Saves preferences and reads long values by key, which may be null.
 */
package unnamed

interface PreferenceStore {
    fun setPreference(preference: Preference)
    fun getLong(key: String): Long?
}
