package unnamed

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
     * A missing stored list counts as empty. valueOf throws for a stored name that matches no
     * constant.
     */
    private fun loadAttributes(): List<AttributeKey> =
        (loadWithAdapter(
            preferences,
            "emma_attributes",
            attributesAdapter,
            eventsFacade
        ) ?: emptyList())
            .map { AttributeKey.valueOf(it) }

    override fun trackAttribute(emmaAttribute: AttributeKey) {
        // distinct keeps one copy of each attribute, in first-seen order, so tracking the same one
        // twice stores it once.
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

    override fun isLoggedIn(): Boolean =
        preferences.getBoolean("emma_customer_auto_login_set", false)

    override fun getUserEmail(): String? = preferences.getString("emma_temp_login_info", null)

    override fun setUserEmail(email: String?) {
        // Passing null removes the stored value instead of writing null.
        email?.let {
            preferences.edit {
                putString("emma_temp_register_info", it)
            }
        } ?: preferences.edit {
            remove("emma_temp_register_info")
        }
    }

    override fun hasAttribute(emmaAttribute: AttributeKey): Boolean =
        loadAttributes().any { it == emmaAttribute }

    override fun setEmail(email: String?) {
        // Passing null removes the stored value.
        email?.let {
            preferences.edit {
                putString("emma_temp_login_info", it)
            }
        } ?: preferences.edit {
            remove("emma_temp_login_info")
        }
    }

    override fun getEmail(): String? = preferences.getString("emma_temp_register_info", null)

    companion object
}
