/*
 * Stores centers sync metadata in SharedPreferences: two string dates under their own keys, and a
 * string-to-string map of position last-modified values kept as JSON through a Moshi adapter.
 * Passing null to a date setter removes its key, so the matching getter returns null again.
 */
package unnamed

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class CentersPreferenceStore(
    moshi: Moshi,
    private val preferences: SharedPreferences,
    private val eventsFacade: EventsFacade
) : CentersStore, BlacklistInfoStore {

    /**
     * Built once per store and reused by both map methods, so reads and writes always use the same
     * JSON shape.
     */
    private val mapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)
    )

    override fun getLastModifiedDate(): String? =
        preferences.getString(LAST_MODIFIED_KEY, null)

    override fun setLastModifiedDate(value: String?) {
        if (value != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following get already sees the new value.
            preferences.edit().putString(LAST_MODIFIED_KEY, value).apply()
        } else {
            preferences.edit().remove(LAST_MODIFIED_KEY).apply()
        }
    }

    override fun getExpirationDate(): String? =
        preferences.getString(EXPIRATION_KEY, null)

    override fun setExpirationDate(value: String?) {
        if (value != null) {
            preferences.edit().putString(EXPIRATION_KEY, value).apply()
        } else {
            preferences.edit().remove(EXPIRATION_KEY).apply()
        }
    }

    override fun getPositionsLastModified(): Map<String, String>? =
        loadWithAdapter(preferences, POSITIONS_LM_KEY, mapAdapter, eventsFacade)

    override fun setPositionsLastModified(value: Map<String, String>?) =
        saveWithAdapter(preferences, POSITIONS_LM_KEY, value, mapAdapter)

    companion object {

        private const val POSITIONS_LM_KEY = "centers_positions_last_modified_key"
        private const val LAST_MODIFIED_KEY = "centers_last_modified_key"
        private const val EXPIRATION_KEY = "centers_expiration_key"
    }
}
