/*
 * Saves and reads one string under a fixed preferences key; a new register call overwrites the
 * previous id.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The push registration id, kept in SharedPreferences.
 */
class RegisterIdStoreImpl(private val preferences: SharedPreferences) : RegisterIdStore {

    /**
     * Null when nothing is stored under the key.
     */
    override fun getRegisterId(): String? = preferences.getString(REGISTER_ID_KEY, null)

    override fun register(registerId: String) {
        preferences.edit { putString(REGISTER_ID_KEY, registerId) }
    }

    companion object {
        private const val REGISTER_ID_KEY = "register_id"
    }
}
