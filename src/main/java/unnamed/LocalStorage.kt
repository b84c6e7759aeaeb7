package unnamed

import unnamed.AppPreferences.EmailPendingAction
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Date

interface LocalStorage {

    var lastSeenDate: LocalDate

    var lastRefreshTime: LocalDateTime

    /**
     * Nullable, unlike the other timestamps, so callers must handle a missing lock time.
     */
    var lockedUntil: LocalDateTime?

    fun clearSession()

    fun setLastSyncDate(date: LocalDate)

    /**
     * Returns a nullable date although the setter takes a non-null one, so callers handle absence.
     */
    fun getLastSyncDate(): LocalDate?

    fun isLoggedIn(): Boolean

    fun isExpired(expiresAt: Date?): Boolean

    fun isResponseFresh(randomNumber: Int, serverLastModified: String): Boolean

    fun isOnboardingShown(): Boolean

    fun isRememberMe(): Boolean

    fun getEmailPendingAction(): EmailPendingAction?

    fun setBiometricEnabled(show: Boolean)

    fun setNotificationsShown(show: Boolean)

    fun setEmailPendingAction(emailPendingAction: EmailPendingAction)

    fun reset()

}
