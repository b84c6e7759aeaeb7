/*
 * Settings and blacklist store built from Moshi, SharedPreferences and an events facade; its body
 * holds only an empty companion object.
 */
package unnamed

import com.squareup.moshi.Moshi

import android.content.SharedPreferences

class PreferencesStore(
    private val moshi: Moshi,
    private val preferences: SharedPreferences,
    private val eventsFacade: EventsFacade
) : SettingsStore, BlacklistInfoStore {

    companion object
}
