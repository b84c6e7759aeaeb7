/*
 * Stores login, biometric, date and session values in one SharedPreferences instance and serves
 * both the LocalStorage and BlacklistInfoStore roles. Dates and date-times are saved as epoch
 * milliseconds taken in UTC and read back in UTC, so a stored value comes back the same whatever
 * the device time zone is. Most writes use apply(), which returns at once, but isExpired and
 * isResponseFresh use commit() and return whether the write succeeded. Two getters treat a stored
 * 0 as absent and return null; the others turn a missing entry into the epoch start.
 */
package unnamed

import android.content.SharedPreferences
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Date

class AppPreferences(private val preferences: SharedPreferences) : LocalStorage, BlacklistInfoStore {

    /**
     * Reads the key that setBiometricEnabled writes, so it stays false until that method stores
     * true.
     */
    override fun isLoggedIn(): Boolean {
        return preferences.getBoolean(BIOMETRIC_CONFIRMATION_KEY, false)
    }

    /**
     * Removes only the pending email action; the contains check avoids an edit when nothing is
     * stored.
     */
    override fun reset() {
        if (preferences.contains(LAST_EMAIL_PENDING_ACTION_KEY)) {
            preferences.edit().remove(LAST_EMAIL_PENDING_ACTION_KEY).apply()
        }
    }

    override fun setEmailPendingAction(emailPendingAction: EmailPendingAction) {
        preferences.edit().putString(LAST_EMAIL_PENDING_ACTION_KEY, emailPendingAction.name).apply()
    }

    /**
     * Null when nothing is stored or when the stored name matches no EmailPendingAction constant,
     * because valueOf throws for an unknown name.
     */
    override fun getEmailPendingAction(): EmailPendingAction? {
        val name = preferences.getString(LAST_EMAIL_PENDING_ACTION_KEY, null) ?: return null
        return try {
            EmailPendingAction.valueOf(name)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun setAutoLoginOption(on: Boolean) {
        preferences.edit().putBoolean(BIOMETRICS_BEFORE_OPENING_APP_KEY, on).apply()
    }

    override fun isAutoLoginOption(): Boolean =
        preferences.getBoolean(BIOMETRICS_BEFORE_OPENING_APP_KEY, false)

    /**
     * True whenever the key written by setLastRefreshTime holds any value.
     */
    override fun isLastCheckNotShown(): Boolean = preferences.contains(LAST_LOCATION_PERMISSION_DENIED_DATE_KEY)

    /**
     * Removes the value written by setLastRefreshTime, after which getLastRefreshTime falls back
     * to the epoch start.
     */
    override fun clearSession() {
        if (isLastCheckNotShown()) {
            preferences.edit().remove(LAST_LOCATION_PERMISSION_DENIED_DATE_KEY).apply()
        }
    }

    /**
     * The LocalDateTime is read as UTC wall time, and getLastRefreshTime reads it back the same
     * way, so the pair round-trips.
     */
    override fun setLastRefreshTime(localDateTime: LocalDateTime) {
        preferences.edit().putLong(LAST_LOCATION_PERMISSION_DENIED_DATE_KEY, localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli()).apply()
    }

    /**
     * A missing key reads as 0, so this returns the epoch start in UTC, never null.
     */
    override fun getLastRefreshTime(): LocalDateTime = Instant.ofEpochMilli(preferences.getLong(LAST_LOCATION_PERMISSION_DENIED_DATE_KEY, 0))
        .atZone(ZoneOffset.UTC).toLocalDateTime()

    /**
     * Only the day is kept, stored as midnight UTC of that date.
     */
    override fun setLastSyncDate(localDate: LocalDate) {
        preferences.edit().putLong(
            APP_VERSION_LAST_CHECK_KEY,
            localDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        ).apply()
    }

    override fun getLastSyncDate(): LocalDate = Instant.ofEpochMilli(preferences.getLong(APP_VERSION_LAST_CHECK_KEY, 0))
        .atZone(ZoneOffset.UTC).toLocalDate()

    override fun setLastSeenDate(localDate: LocalDate) {
        preferences.edit().putLong(
            LAST_EXPRESS_ENTRY_PROMPT_DATE_KEY,
            localDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        ).apply()
    }

    /**
     * A stored 0 means never set and gives null, so midnight UTC on the epoch day would also read
     * back as null.
     */
    override fun getLastSeenDate(): LocalDate? {
        return when (val time = preferences.getLong(LAST_EXPRESS_ENTRY_PROMPT_DATE_KEY, 0)) {
            0L -> null
            else -> Instant.ofEpochMilli(time)
                ?.atZone(ZoneOffset.UTC)
                ?.toLocalDate()
        }
    }

    /**
     * A null date returns false without writing. Otherwise it logs the server-minus-device clock
     * difference, which is positive when the given date is ahead of this device, stores the date's
     * millis and returns whether commit succeeded.
     */
    override fun isExpired(date: Date?): Boolean {
        if (date == null) return false
        val currentTime = Date()
        val differenceBetweenDevices = date.time - currentTime.time
        DateProvider.instance.logDifference(differenceBetweenDevices)
        return preferences.edit().putLong(SERVER_DATE, date.time).commit()
    }

    override fun getLockedUntil(): LocalDateTime? {
        val time = preferences.getLong(NOTIFICATION_PERMISSION_DENIED_DATE_KEY, 0)
        if (time == 0L) return null
        return Instant.ofEpochMilli(time)
            .atZone(ZoneOffset.UTC)
            .toLocalDateTime()
    }

    /**
     * Passing null removes the entry, so getLockedUntil returns null again.
     */
    override fun setLockedUntil(localDateTime: LocalDateTime?) {
        localDateTime?.let {
            preferences.edit()
                .putLong(NOTIFICATION_PERMISSION_DENIED_DATE_KEY, it.toInstant(ZoneOffset.UTC).toEpochMilli()).apply()
        } ?: preferences.edit().remove(NOTIFICATION_PERMISSION_DENIED_DATE_KEY).apply()
    }

    /**
     * Each randomNumber gets its own key, e.g. 7 writes if_modified_since_7. A null
     * serverLastModified removes that key, as SharedPreferences does for a null string.
     */
    override fun isResponseFresh(randomNumber: Int, serverLastModified: String?): Boolean {
        val tag = "ParkingApp"
        LogcatLogger.debug(tag, "SharedPreferences: Setting a new last modified: $IF_MODIFIED_SINCE_PREFIX$randomNumber")
        return preferences.edit().putString("$IF_MODIFIED_SINCE_PREFIX$randomNumber", serverLastModified).commit()
    }

    override fun setBiometricEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(BIOMETRIC_CONFIRMATION_KEY, enabled).apply()
    }

    /**
     * Stored by constant name, so renaming a constant makes values already saved read back as
     * null.
     */
    enum class EmailPendingAction {
        REGISTER,
        RESET_PASSWORD
    }

    /**
     * These strings are the persisted keys; changing one leaves data already stored under the old
     * key unread.
     */
    companion object {
        private const val BIOMETRIC_CONFIRMATION_KEY = "fingerprint_confirmation_key"
        private const val BIOMETRICS_BEFORE_OPENING_APP_KEY = "biometrics_before_opening_app_key"
        private const val LAST_LOCATION_PERMISSION_DENIED_DATE_KEY = "location_permission_denied_date"
        private const val APP_VERSION_LAST_CHECK_KEY = "app_version_last_check"
        private const val LAST_EXPRESS_ENTRY_PROMPT_DATE_KEY = "last_express_entry_prompt_date_key"
        private const val NOTIFICATION_PERMISSION_DENIED_DATE_KEY = "schedule_exact_alarms_permission_denied_date"
        private const val LAST_EMAIL_PENDING_ACTION_KEY = "last_email_pending_action"
        private const val SERVER_DATE = "server_date"
        const val IF_MODIFIED_SINCE_PREFIX = "if_modified_since_"
    }
}
