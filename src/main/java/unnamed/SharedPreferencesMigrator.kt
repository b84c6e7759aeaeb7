package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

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
    // Other types are skipped with only a debug log.
    when(value) {
        is String -> edit().putString(key, value).apply()
        // A null String removes the key in the destination.
        null -> edit().putString(key, null).apply()
        is Int -> edit().putInt(key, value).apply()
        is Boolean -> edit().putBoolean(key, value).apply()
        is Float -> edit().putFloat(key, value).apply()
        is Long -> edit().putLong(key, value).apply()
        is Set<*> -> edit().putStringSet(key, value.filterIsInstance<String>().toSet()).apply()
        else -> LogcatLogger.debug("SharedPreferencesMigrator", "Unsupported Type: $value")
    }
}

/**
 * Helper class for android shared preferences migration
 *
 * * Migrate old unencrypted SharedPreferences to EncryptedSharedPreferences
 * * Migrate old encrypted saved username passwords to a new format
 */
object SharedPreferencesMigrator {

  /**
   * Synchronized so only one caller opens the encrypted file at a time, including the retry after
   * deleting it.
   */
  @Synchronized
  private fun createEncryptedPreferences(context: Context): SharedPreferences = EncryptedSharedPreferences.create(
      "com.solvezo.empark_crypto_telpark_preferences",
      MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
      context,
      EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
      EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
  )

  private fun getLegacyPreferences(context: Context): SharedPreferences =  context.getSharedPreferences("com.solvezo.empark_telpark_preferences", Context.MODE_PRIVATE)

  /**
   * Migrates any saved encrypted credentials to the new format.
   * The password of the default user, stored under "<username>_password", is decrypted
   * and written back under the same key.
   */
  private fun migrateCredentials(preferences: SharedPreferences) {
    preferences.getString("defaultUsername", null)?.also { defaultUsername ->
      val fieldName = "[USERNAME]_password"
      // The key comes from the stored default username, e.g. "alice" gives "alice_password".
      val field = fieldName.replace("[USERNAME]", defaultUsername)
      val oldEncryptedPassword = preferences.getString(field, "")
      if (!oldEncryptedPassword.isNullOrBlank()) {
        try {
          val decryptedPassword = PasswordCipher.decrypt(oldEncryptedPassword)
          // The decrypted value replaces the old one under the same key. On failure the old value
          // stays and the error is only logged.
          preferences.putValue(field, decryptedPassword)
        } catch (ex: Exception) {
          LogcatLogger.debug("SharedPreferencesMigrator", "Couldn't decrypt for: $defaultUsername")
        }
      }
    }
  }

  /**
   * Gets [SharedPreferences] from the default location, migrates them if required.
   * Then use [EncryptedSharedPreferences] as a new location and decrypt any saved credentials
   */
  fun getPreferences(context: Context): SharedPreferences {
    val oldPreferences = getLegacyPreferences(context)

    // Recreating after a delete drops whatever the encrypted file held. Legacy data is then copied
    // below, because the new store is empty.
    val preferences = try {
      createEncryptedPreferences(context)
    } catch (ex: Exception) {
      // The encrypted file can't be opened: delete it and create it again
      context.deleteSharedPreferences("com.solvezo.empark_crypto_telpark_preferences")
      createEncryptedPreferences(context)
    }

    val oldHasData = oldPreferences.all.isNotEmpty()
    // Copy only into an empty encrypted store so existing data is never overwritten. Clearing the
    // legacy file afterwards keeps this from running twice.
    if (oldHasData && preferences.all.isEmpty()) {
      oldPreferences.copyAll(preferences)
      oldPreferences.edit().clear().apply()
      migrateCredentials(preferences)
    }
    return preferences
  }
}
