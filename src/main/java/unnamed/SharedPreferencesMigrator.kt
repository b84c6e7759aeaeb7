package unnamed

import android.content.SharedPreferences

/**
 * Copies every stored entry of these preferences into [dest].
 */
fun SharedPreferences.copyAll(dest: SharedPreferences){
    // Each entry is written with its own apply(), not one batched edit.
    for ((key, value) in all) {
        dest.putValue(key, value)
    }
}

fun SharedPreferences.putValue(key: String, value: Any?) {
    // String sets and other types are skipped with only a debug log.
    when(value) {
        is String -> edit().putString(key, value).apply()
        // A null String removes the key in the destination.
        null -> edit().putString(key, null).apply()
        is Int -> edit().putInt(key, value).apply()
        is Boolean -> edit().putBoolean(key, value).apply()
        is Float -> edit().putFloat(key, value).apply()
        is Long -> edit().putLong(key, value).apply()
        else -> Logger.debug("SharedPreferencesMigrator", "Unsupported Type: $value")
    }
}
