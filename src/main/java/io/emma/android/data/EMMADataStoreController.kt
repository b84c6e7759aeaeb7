package io.emma.android.data

import android.content.Context
import android.content.SharedPreferences
import io.emma.android.model.EMMAPushOptions
import io.emma.android.model.internal.EMMANotification
import io.emma.android.utils.EMMALog
import io.emma.android.utils.EMMAParcelableUtils
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * The controller for the shared preferences data store.
 *
 * @property context The application [Context].
 */
internal class EMMADataStoreController(
    private val context: Context
) {

    /**
     * Name of the shared preferences file.
     */
    private val kEMMAFilesName = "kEMMAFilesName"

    /**
     * Keys for string values that must always be encrypted.
     */
    private val piiStringKeysToEncrypt = mutableListOf("eMMa_User_Mail", "eMMa_UserID", "eMMa_Internal_Data")

    /**
     * In-memory cache of decrypted PII string values.
     *
     * Avoids repeated disk reads and Keystore round trips for the lifetime of the controller.
     * Initialized on first [getStringValueFromKey] or [applyStringValueToKey] call for each key.
     */
    private val piiCache: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /**
     * The [SharedPreferences] instance.
     */
    var sharedPreferences: SharedPreferences = context.getSharedPreferences(kEMMAFilesName, Context.MODE_PRIVATE)
        private set

    /**
     * The encryption key used to encrypt and decrypt [SharedPreferences] stored values.
     *
     * This key uses Android Key Store (API >= 23) and should not be persisted elsewhere, being exclusive of Android.
     */
    private val encryptionKey: String? = generateEncryptionKey()

    /**
     * Initializes the data store and migrates any unencrypted PII string keys.
     */
    init {
        // This runs after the property initializers above it, because Kotlin initializes in
        // declaration order. applyStringValueToKey reads piiCache and encryptionKey. If either
        // were declared below this block, migration would see it unset: a null cache would throw,
        // and a null key would leave the values unencrypted.
        migrateStringPiiKeys()
    }

    /**
     * Generates a value to use as encryption key for securely storing string [SharedPreferences].
     *
     * @return The generated encryption key, or null if it could not be obtained.
     */
    private fun generateEncryptionKey(): String? {
        return try {
            KeyStoreManager.getOrCreateSigningKey()
        } catch (throwable: Throwable) {
            // Any failure, including an Error, leaves encryptionKey null for the controller's
            // lifetime. PII values are then written and read as plain text.
            EMMALog.w("Error getting encryption key", throwable)
            null
        }
    }

    /**
     * Returns a byte array value associated with the given [key].
     *
     *
     * @param key The String key to get the byte array value from.
     * @return The byte array value associated with the key, or an empty array if there is no value for that key.
     *
     * @hide
     */
    private fun getByteArrayValueFromKey(key: String): ByteArray {
        val preferences = context.getSharedPreferences(kEMMAFilesName, Context.MODE_PRIVATE)
        val preference: String? = preferences.getString(key, null)

        return if (preference != null) {
            // Remove '[' and ']' from string
            val preferenceSubstring = preference.substring(1, preference.length - 1)

            val preferenceStringArray = preferenceSubstring.split(", ".toRegex()).dropLastWhile { it.isEmpty() }
            val preferenceArray = ByteArray(preferenceStringArray.size)

            for (i in preferenceArray.indices) {
                // A stored "null" (from a null array) or any other non-numeric text throws here;
                // getNotificationData catches that and returns null.
                preferenceArray[i] = preferenceStringArray[i].toByte()
            }

            preferenceArray
        } else {
            ByteArray(0)
        }
    }

    /**
     * Returns whether the given text is encrypted or not.
     *
     * @param text The text to check for encryption.
     * @return true if the text is encrypted, false otherwise.
     */
    private fun isEncryptedText(text: String): Boolean {
        // Only the surrounding brackets are checked. A plain value that happens to start with "["
        // and end with "]" is also taken as encrypted: migration skips it, and reading passes it
        // to decrypt.
        return text.startsWith("[") && text.endsWith("]")
    }

    /**
     * Migrates existing unencrypted PII values to encrypted storage.
     *
     * This is called once during controller initialization to ensure all sensitive data
     * is stored securely. Already encrypted values are detected and skipped.
     */
    private fun migrateStringPiiKeys() {
        var savedPreferences = 0
        piiStringKeysToEncrypt.forEach { key ->
            val value = sharedPreferences.getString(key, null)
            // Values that are already bracketed are skipped, so repeated construction does not
            // re-encrypt them. Values left plain because the key was missing are tried again on
            // every construction.
            if (value != null && !isEncryptedText(value)) {
                savedPreferences++
                applyStringValueToKey(key, value)
            }
        }
        EMMALog.d("Migrated PII keys to encrypt preferences: $savedPreferences")
    }

    /**
     * Removes the file with the given [fileName]  from the internal storage.
     *
     * @param fileName The name of the file to be removed.
     */
    private fun removeFile(fileName: String) {
        FileManager.removeFile(context.filesDir, fileName)
    }

    /**
     * Saves an object in the internal storage in a new thread.
     *
     * @param fileName The name of the file to save.
     * @param obj The object to save.
     */
    private fun saveObjectInNewThread(fileName: String, obj: Any) {
        // The thread is not joined. A loadObject right after this call can run before the file is
        // written and return null.
        Thread{ saveObject(fileName, obj) }.start()
    }

    /**
     * Saves the [Boolean] value in shared preferences with the given [key].
     *
     * @param key The key for the value to add/change in the shared preferences.
     * @param value The [Boolean] value to store.
     */
    fun applyBooleanValueToKey(key: String?, value: Boolean) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(key, value)
            editor.apply()
    }

    /**
     * Saves the [ByteArray] value in shared preferences with the given [key].
     *
     * @param key The key for the value to add/change in the shared preferences.
     * @param serializedNotification The [ByteArray] value to store.
     *
     * @hide
     */
    fun applyByteArrayValueToKey(key: String?, serializedNotification: ByteArray?) {
        val editor = sharedPreferences.edit()
        // A null array is stored as the text "null", which getByteArrayValueFromKey cannot parse
        // back.
        editor.putString(key, Arrays.toString(serializedNotification))
        editor.apply()
    }

    /**
     * Saves the [Float] value in shared preferences with the given [key].
     *
     * @param key The key for the value to add/change in the shared preferences.
     * @param value The [Float] value to store.
     */
    fun applyFloatValueToKey(key: String?, value: Float) {
            val editor = sharedPreferences.edit()
            editor.putFloat(key, value)
            editor.apply()
    }

    /**
     * Saves the [Int] value in shared preferences with the given [key].
     *
     * @param key The key for the value to add/change in the shared preferences.
     * @param value The [Int] value to store.
     */
    fun applyIntValueToKey(key: String?, value: Int) {
            val editor = sharedPreferences.edit()
            editor.putInt(key, value)
            editor.apply()

    }

    /**
     * Saves the [Long] value in shared preferences with the given [key].
     *
     * @param key The key for the value to add/change in the shared preferences.
     * @param value The [Long] value to store.
     */
    fun applyLongValueToKey(key: String?, value: Long) {
            val editor = sharedPreferences.edit()
            editor.putLong(key, value)
            editor.apply()
    }

    /**
     * Saves the [String] value in shared preferences with the given [key].
     *
     * @param key The key for the value to add/change in the shared preferences.
     * @param value The [String] value to store.
     */
    fun applyStringValueToKey(key: String, value: String) {
        var currentValue = value
        if (piiStringKeysToEncrypt.contains(key)) {
            // The cache holds the plain value and is set before encryption is attempted. Reads
            // through this instance return it whether or not encryption succeeds.
            piiCache[key] = value
            if (encryptionKey == null) {
                EMMALog.w("Encryption key is null")
            } else {
                try {
                    // If encrypt returns null or throws, currentValue is still the plain value and
                    // that is what gets written.
                    CryptoManager.encrypt(value, encryptionKey)?.let {
                        currentValue = it
                    }
                } catch (throwable: Throwable) {
                    EMMALog.w("Error encrypting value", throwable)
                }
            }
        }

        val editor = sharedPreferences.edit()
        editor.putString(key, currentValue)
        editor.apply()
    }

    /**
     * Checks if there's a shared preference stored for the specified key.
     *
     * @param key The key to check for.
     * @return true if there's a shared preference for the key, false otherwise.
     */
    fun existKey(key: String?): Boolean {
        return sharedPreferences.contains(key)
    }

    /**
     * Returns the [Boolean] value associated with the given [key].
     *
     * @param key The key to get the value from.
     * @param defaultValue The value to return if this preference does not exist
     *
     * @return Returns the preference value if it exists, or the given default value.
     */
    fun getBooleanValueFromKey(key: String?, defaultValue: Boolean?): Boolean {
            return sharedPreferences.getBoolean(key, defaultValue ?: false)
    }

    /**
     * Gets the install attribution campaign name value from shared preferences.
     *
     * @return The campaign name retrieved from the shared preferences, or an empty string if there is no previous value.
     */
    fun getInstallAttrCampaign(): String? {
        // This key is not in the PII list. A null default becomes "" in getStringValueFromKey, so
        // a missing campaign returns an empty string rather than null.
        return getStringValueFromKey("EMMA_preference_attr_campaign", null)
    }

    /**
     * Returns the [Float] value associated with the given [key].
     *
     * @param key The key to get the value from.
     * @param  defaultValue The value to return if this preference does not exist
     *
     * @return Returns the preference value if it exists, or the given default value.
     */
    fun getFloatValueFromKey(key: String?, defaultValue: Float? = 0f): Float {
            return sharedPreferences.getFloat(key, defaultValue ?: 0f)
    }

    /**
     * Gets the previous internal user ID value from shared preferences.
     *
     * @return The previous ID retrieved from the shared preferences, or 0 if there is no previous value.
     */
    fun getInternalID(): Int {
        return getIntValueFromKey("eMMa_Internal_ID", 0)
    }

    /**
     * Gets the previous internal user info values from shared preferences.
     *
     * @return The previous internal user info retrieved from the shared preferences, or an empty string if there is no previous value.
     */
    fun getInternalUserInfo(): String? {
        return getStringValueFromKey("eMMa_Internal_Data", null)
    }

    /**
     * Returns the [Int] value associated with the given [key].
     *
     * @param key The key to get the value from.
     * @param  defaultValue The value to return if this preference does not exist
     *
     * @return Returns the preference value if it exists, or the given default value.
     */
    fun getIntValueFromKey(key: String?, defaultValue: Int? = -1): Int {
            // A null default falls back to -1, whereas the Float and Long variants fall back to 0.
            return sharedPreferences.getInt(key, defaultValue ?: -1)
    }

    /**
     * Returns the [Long] value associated with the given [key].
     *
     * @param key The key to get the value from.
     * @param defaultValue The value to return if this preference does not exist.
     *
     * @return Returns the preference value if it exists, or the given default value.
     */
    fun getLongValueFromKey(key: String?, defaultValue: Long? = 0L): Long {
            return sharedPreferences.getLong(key, defaultValue ?: 0L)
    }

    /**
     * Returns the stored [EMMANotification].
     *
     * @return The stored [EMMANotification], or null if no notification is stored.
     */
    fun getNotificationData(): EMMANotification? {
        try {
            val serializedNotification = getByteArrayValueFromKey("EMMANotification")

            if (serializedNotification.isNotEmpty()) {
                return EMMAParcelableUtils.unMarshall(serializedNotification, EMMANotification.CREATOR)
            }
        } catch (e: Exception) {
            EMMALog.e("Error recovering serialized notification", e)
        }

        return null
    }

    /**
     * Gets the stored [EMMAPushOptions], if any.
     *
     * @return The stored [EMMAPushOptions], or null if there was none stored.
     */
    fun getPushOptions(): EMMAPushOptions? {
        // Yields null both when the file is missing and when it holds another type. loadObject
        // deletes files that fail to deserialize.
        return (loadObject("EMMA_push_options") as? EMMAPushOptions).also {
            if (it == null) {
                EMMALog.w("PushOptions not found. Push notification will be discarded. Make sure startPushSystem() was called.")
            }
        }
    }

    /**
     * Returns the [String] value associated with the given [key].
     *
     * @param key The key to get the value from.
     *
     * @return Returns the preference value if it exists, or an empty string.
     */
    fun getStringValueFromKey(key: String): String? {
        return getStringValueFromKey(key, null)
    }

    /**
     * Returns the stored user language.
     *
     * @return The user language, otherwise the device language.
     */
    fun getUserLanguage(): String {
        val userLanguage = getStringValueFromKey("EMMA_USER_LANGUAGE", null)
        return if (!userLanguage.isNullOrEmpty()) {
            userLanguage
        } else {
            // Locale.getLanguage can return the older ISO 639 codes "in", "iw" and "ji"; the
            // mapping below turns them into "id", "he" and "yi". For Chinese, the script is
            // appended: zh with Hans gives "zh-Hans". A locale without a script gives "zh", since
            // getScript returns an empty string.
            val language = Locale.getDefault().language

            // Check Chinese case for script subtags
            if (language == "zh" && Locale.getDefault().script.isNotEmpty()) {
                "zh-" + Locale.getDefault().script

            } else {
                // Language codes fix
                when (language) {
                    "in" -> "id"
                    "iw" -> "he"
                    "ji" -> "yi"
                    else -> language
                }
            }
        }
    }

    /**
     * Checks whether a valid internal ID is stored in the shared preferences.
     *
     * @return true if the stored internal ID is greater than 0, false otherwise.
     */
    fun loadInternalID(): Boolean {
        // Uses -1 as the default. A missing ID, and also a stored 0 or negative ID, counts as not
        // loaded. getInternalID returns 0 for a missing ID.
        return getIntValueFromKey("eMMa_Internal_ID", -1) > 0
    }

    /**
     * Loads and returns an object stored in internal storage.
     *
     * @return The object stored at the internal storage if exists, or null otherwise.
     *
     * @hide
     */
    fun loadObject(fileName: String): Any? {
        return FileManager.loadObject(context.filesDir, fileName)
    }

    /**
     * Clears the SDK shared preferences.
     *
     * @hide
     */
    fun reset() {
        // The preferences file and piiCache are cleared. Saved object files are left as they
        // are.
        piiCache.clear()
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Saves the average **Session** time in shared preferences.
     *
     * @param averageSessionTime The average session time.
     *
     * @hide
     */
    fun saveAverageSessionTime(averageSessionTime: Float) {
        applyFloatValueToKey("kAverageSessionTime_1", averageSessionTime)
    }

    /**
     * Saves the install attribution campaign name in shared preferences.
     *
     * @param installAttr The install attribution campaign name.
     */
    fun saveInstallAttrCampaign(installAttr: String?) {
            val editor = sharedPreferences.edit()
            // Written directly, without the PII path. Per SharedPreferences, a null value removes
            // the key.
            editor.putString("EMMA_preference_attr_campaign", installAttr)
            editor.apply()
    }

    /**
     * Saves the user internal data in shared preferences. This will merge existing values with the provided ones
     *
     * @param userInfo The Json of user info internal data
     */
    fun saveInternalData(userInfo: JSONObject?) {
        userInfo?.let { newValues ->
            val existingString = getStringValueFromKey("eMMa_Internal_Data", null)
            try {
                // Merge rule: keys in userInfo overwrite, and existing keys not in userInfo are
                // kept. For example, {"a":1,"b":2} merged with {"b":3,"c":4} gives
                // {"a":1,"b":3,"c":4}. If the stored JSON is malformed, a JSONException is logged
                // and nothing is saved.
                val existingValues = if (existingString.isNullOrEmpty()) {
                    JSONObject()
                } else {
                    JSONObject(existingString)
                }
                newValues.keys().forEach { key ->
                    existingValues.putOpt(key, newValues.opt(key))
                }
                // Saved through applyStringValueToKey, so the merged JSON is encrypted as a PII
                // key when a key is available.
                existingValues.toString().let { mergedData ->
                    applyStringValueToKey("eMMa_Internal_Data", mergedData)
                }
            } catch (e: JSONException) {
                EMMALog.e(e.message)
            }
        }
    }

    /**
     * Saves the internal ID in shared preferences.
     *
     * @param id The internal ID.
     */
    fun saveInternalID(id: Int) {
            applyIntValueToKey("eMMa_Internal_ID", id)
    }

    /**
     * Saves an [EMMANotification] object in shared preferences.
     *
     * @param notification The [EMMANotification] to store.
     *
     * @hide
     */
    fun saveNotificationData(notification: EMMANotification?) {
        try {
            // marshall runs before any write. If it throws, the payload and both flags are left
            // unchanged. Otherwise the payload is stored together with the pending flag set and
            // the open-interface flag cleared.
            applyByteArrayValueToKey("EMMANotification", EMMAParcelableUtils.marshall(notification))
            applyBooleanValueToKey("EMMAPushPending", true)
            applyBooleanValueToKey("kEMMAPushOpenInterfacePending", false)
        } catch (e: Exception) {
            EMMALog.e("Error saving serialized notification", e)
        }
    }

    /**
     * Saves the number of **Sessions** in shared preferences.
     *
     * @param numSessions The number of **Sessions** in shared preferences.
     *
     * @hide
     */
    fun saveNumSessions(numSessions: Int) {
        applyIntValueToKey("kNumSessions_1", numSessions)
    }

    /**
     * Saves an object in the internal storage.
     *
     * @param fileName The name of the file to save.
     * @param obj The object to save.
     *
     * @hide
     */
    fun saveObject(fileName: String, obj: Any?) {
        FileManager.saveObject(context.filesDir, fileName, obj)
    }

    /**
     * Saves the passed [EMMAPushOptions].
     *
     * @param pushOptions The used [EMMAPushOptions].
     */
    fun savePushOptions(pushOptions: EMMAPushOptions) {
        saveObjectInNewThread("EMMA_push_options", pushOptions)
    }

    /**
     * Saves the user language.
     *
     * @param language The user:s language.
     */
    fun saveUserLanguage(language: String) {
        applyStringValueToKey("EMMA_USER_LANGUAGE", language)
    }

    /**
     * Returns the [String] value associated with the given [key].
     *
     * @param key The key to get the value from
     * @param defaultValue The value to return if this preference does not exist.
     *
     * @return Returns the preference value if it exists, or the given default value.
     */
    fun getStringValueFromKey(key: String, defaultValue: String?): String? {
        val defaultString = defaultValue ?: ""
        // Check encryption
        if (piiStringKeysToEncrypt.contains(key)) {
            // Check in-memory cache first
            piiCache[key]?.let { return it }

            // Absent key: returns the default, which is "" when null was passed.
            val preference: String = sharedPreferences.getString(key, null) ?: return defaultString
            if (!isEncryptedText(preference)) {
                // Not encrypted, cache and return
                piiCache[key] = preference
                // An unbracketed value under a PII key is returned as it is. This covers values
                // written while no encryption key was available.
                return preference
            } else {
                if (encryptionKey == null) {
                    EMMALog.w("Encryption key is null")
                } else {
                    try {
                        val decrypted = CryptoManager.decrypt(preference, encryptionKey)
                        if (decrypted != null) {
                            piiCache[key] = decrypted
                            return decrypted
                        }
                    } catch (throwable: Throwable) {
                        EMMALog.w("Error decrypting value:", throwable)
                    }

                    // Decryption failed or returned null, remove corrupted entry
                    sharedPreferences.edit().remove(key).apply()
                    EMMALog.w("Error decrypting value, removing key $key")
                }
                return defaultString
            }
        }

        // Non-PII keys are read as stored, with no decryption or caching.
        return sharedPreferences.getString(key, defaultString)
    }
}
