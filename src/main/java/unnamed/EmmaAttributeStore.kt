/*
 * Keeps user values in SharedPreferences: a JSON list of attribute names under one key, a
 * login-set boolean and two optional email strings. Attributes are read by decoding the stored
 * list with the Moshi adapter and turning each name back into a FormFieldLabel. Every write reads
 * the whole list again, changes it and saves all of it.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import android.content.SharedPreferences
import androidx.core.content.edit

class EmmaAttributeStore(
    moshi: Moshi,
    private val preferences: SharedPreferences,
    private val eventsFacade: EventsFacade
) : EmmaUser, BlacklistInfoStore {

    private val attributesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            )
        )


    /**
     * A null load gives an empty list, so a fresh store reports no attributes.
     */
    private fun loadAttributes(): List<FormFieldLabel> =
        (loadWithAdapter(
            preferences,
            "emma_attributes",
            attributesAdapter,
            eventsFacade
        ) ?: emptyList())
            .map { FormFieldLabel.valueOf(it) }

    override fun trackAttribute(emmaAttribute: FormFieldLabel) {
        // Adding a name that is already stored leaves the list as it was, because distinct runs
        // before saving: [A, B] plus A saves [A, B].
        loadAttributes().toMutableList().apply {
            add(emmaAttribute)
        }.let { list ->
            saveWithAdapter(
                preferences,
                "emma_attributes",
                list.distinct().map { it.name },
                attributesAdapter
            )
        }
    }

    override fun clearUser() {
        preferences.edit {
            putBoolean("emma_customer_auto_login_set", true)
        }
    }

    /**
     * Returns false when the key has never been written.
     */
    override fun isLoggedIn(): Boolean =
        preferences.getBoolean("emma_customer_auto_login_set", false)

    override var email: String?
        get() = preferences.getString("emma_temp_register_info", null)
        set(email) {
        // Setting null removes the key rather than storing null, so the getter then returns null
        // again.
        email?.let {
            preferences.edit {
                putString("emma_temp_register_info", it)
            }
        } ?: preferences.edit {
            remove("emma_temp_register_info")
        }
    }

    override fun hasAttribute(emmaAttribute: FormFieldLabel): Boolean =
        loadAttributes().any { it == emmaAttribute }

    override var userEmail: String?
        get() = preferences.getString("emma_temp_login_info", null)
        set(email) {
        // Same store-or-remove rule as email, but under its own key.
        email?.let {
            preferences.edit {
                putString("emma_temp_login_info", it)
            }
        } ?: preferences.edit {
            remove("emma_temp_login_info")
        }
    }

    companion object
}
