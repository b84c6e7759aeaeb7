/*
 * Declares a storage contract for session and preference values. It covers last-seen, refresh,
 * lock and sync dates, login and auto-login flags, biometric and pending-email settings, and
 * checks for expiry and response freshness.
 */
package unnamed

import unnamed.AppPreferences.EmailPendingAction
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Date

interface LocalStorage {

    fun getLastSeenDate(): LocalDate?

    fun setLastSeenDate(localDate: LocalDate)

    /**
     * Unlike the other date getters this one is non-null, so an implementation must return a value
     * even before any refresh time is stored.
     */
    fun getLastRefreshTime(): LocalDateTime

    fun setLastRefreshTime(localDateTime: LocalDateTime)

    fun getLockedUntil(): LocalDateTime?

    fun setLockedUntil(localDateTime: LocalDateTime?)

    fun clearSession()

    fun setLastSyncDate(date: LocalDate)

    fun getLastSyncDate(): LocalDate?

    fun isLoggedIn(): Boolean

    fun isExpired(expiresAt: Date?): Boolean

    fun isResponseFresh(randomNumber: Int, serverLastModified: String?): Boolean

    fun isLastCheckNotShown(): Boolean

    fun isAutoLoginOption(): Boolean

    fun getEmailPendingAction(): EmailPendingAction?

    fun setBiometricEnabled(show: Boolean)

    fun setAutoLoginOption(on: Boolean)

    fun setEmailPendingAction(emailPendingAction: EmailPendingAction)

    fun reset()

}
