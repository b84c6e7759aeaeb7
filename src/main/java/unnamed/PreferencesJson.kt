/*
 * Stores and reads JSON objects in SharedPreferences under a key, using either a Moshi adapter
 * built for a class or an adapter the caller supplies. Loading parses the stored string; if
 * parsing throws, the entry is removed and the failure is logged as an error with the raw JSON
 * through the events facade, and null is returned. Saving a null model removes the key instead of
 * writing one.
 */
package unnamed

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

@Synchronized
fun <T : Any?> BlacklistInfoStore.loadFromPreferences(
    preferences: SharedPreferences,
    moshi: Moshi,
    key: String,
    aClass: Class<T>,
    eventsFacade: EventsFacade
): T? {
    val json = preferences.getString(key, null)
    val jsonAdapter = moshi.adapter(aClass)

    try {
        // A missing key gives null without calling the adapter.
        return json?.let(jsonAdapter::fromJson)
    } catch (e: Exception) {
        // Removing the unreadable entry first means the next load finds no key and returns null
        // without logging again.
        preferences.edit().remove(key).apply()
        reportClassMismatch(eventsFacade, key, json, aClass)
        return null
    }
}

@Synchronized
fun <T : Any?> BlacklistInfoStore.loadWithAdapter(
    preferences: SharedPreferences,
    key: String,
    customJsonAdapter: JsonAdapter<T>,
    eventsFacade: EventsFacade
): T? {
    val json = preferences.getString(key, null)
    return try {
        json?.let(customJsonAdapter::fromJson)
    } catch (e: Exception) {
        preferences.edit().remove(key).apply()
        reportAdapterMismatch(eventsFacade, key, json, customJsonAdapter)
        null
    }
}

private fun reportAdapterMismatch(
    eventsFacade: EventsFacade,
    key: String,
    safeData: String?,
    adapter: JsonAdapter<*>
) {
    eventsFacade.logError(
        IllegalArgumentException(
            "Object stored with key $key cannot be deserialized with adapter ${adapter.javaClass}.\n" +
                    "The object was deleted, its json was: $safeData"
        )
    )
}

private fun <T : Any?> reportClassMismatch(
    eventsFacade: EventsFacade,
    key: String,
    safeData: String?,
    aClass: Class<T>
) {
    eventsFacade.logError(
        IllegalArgumentException(
            "Object stored with key $key cannot be deserialized into class $aClass.\n" +
                    "The object was deleted" +
                    ", its json was: $safeData"
        )
    )
}

fun <T : Any?> BlacklistInfoStore.saveToPreferences(
    preferences: SharedPreferences,
    moshi: Moshi,
    key: String,
    model: T?,
    aClass: Class<T>
) {
    // A non-null model writes, and because let then returns Unit rather than null, the elvis
    // branch runs only for a null model.
    model?.let {
        val jsonAdapter = moshi.adapter(aClass)
        preferences
            .edit()
            .putString(key, jsonAdapter.toJson(it))
            .apply()
    } ?: preferences
        .edit()
        .remove(key)
        .apply()
}

fun <T : Any?> BlacklistInfoStore.saveWithAdapter(
    preferences: SharedPreferences,
    key: String,
    model: T?,
    customJsonAdapter: JsonAdapter<T>
) {
    model?.let {
        preferences
            .edit()
            .putString(key, customJsonAdapter.toJson(it))
            .apply()
    } ?: preferences
        .edit()
        .remove(key)
        .apply()
}
