/*
 * Persists session and preference values in one SharedPreferences instance, each accessor pair
 * sharing a key from the companion object. The default username, written by isKnownUser and read
 * by deviceId, also forms the "<username>_password" key. getTokenForUser, isAuthenticated and
 * resetFeedback use that key, so their results depend on the username being stored first. Setting
 * authData hands the response and Moshi to saveToPreferences, and also records an expiry instant.
 * isFeedbackDue later compares that instant with the current UTC time.
 */
package unnamed

import com.squareup.moshi.Moshi

import android.content.SharedPreferences
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

class UserSessionStore(private val moshi: Moshi, private val preferences: SharedPreferences, private val eventsFacade: EventsFacade) : SessionPreferences, BlacklistInfoStore{

    override val deviceId: String get() {
        // Empty when no default username is stored; the elvis only guards the platform String
        // return.
        return preferences.getString(USERNAME_KEY, "") ?: ""
    }

    override fun isKnownUser(username: String?): Boolean {
        // commit writes synchronously and returns whether the write succeeded. Passing null for
        // username removes the key.
        return preferences.edit().putString(USERNAME_KEY, username).commit()
    }

    override fun getTokenForUser(username: String): String {
        // A username of u1 reads the key u1_password; a missing entry gives an empty string.
        return preferences.getString("${username}_password", "") ?: ""
    }

    override fun isTokenValid(accountToken: String?): Boolean {
        // Synchronous like isKnownUser; a null token removes the stored value.
        return preferences.edit().putString(LAST_USED_ACCOUNT_TOKEN, accountToken).commit()
    }

    override val username: String? get() {
        // Null when no token has been stored.
        return preferences.getString(LAST_USED_ACCOUNT_TOKEN, null)
    }


    override fun isAuthenticated(): Boolean {
        val username = deviceId
        // Both the stored default username and its password entry must be non-empty.
        return !username.isNullOrEmpty() && !getTokenForUser(username).isNullOrEmpty()
    }

    override fun isSessionExpired(): Boolean {
        // Decodes the stored auth data on each call and checks only that it holds a refresh token.
        return authData?.refreshToken != null
    }

    override fun setUserSetupOnboardingViewed() {
        // Only sets the flag that isUserSetupOnboardingViewed reads.
        preferences.edit().putBoolean(USER_SETUP_ONBOARDING_VIEWED_KEY, true).apply()
    }

    /**
     * The getter decodes from preferences on every read; nothing is cached.
     */
    override var authData: EOSUserAuthDataResponse?
        get() = loadFromPreferences(preferences, moshi, USER_AUTH_DATA, EOSUserAuthDataResponse::class.java, eventsFacade)
        set(data) {
        // With expiresIn 3600, the expiry is the current UTC time plus 3600 seconds. A null data
        // or null expiresIn gives null.
        val expirationDate = data?.expiresIn?.let { expiresin ->
            DateTimeFormats.Clock.nowUtc().plusSeconds(expiresin.toLong()).toLocalDateTime()
        }

        saveExpirationDate(expirationDate)
        saveToPreferences(preferences, moshi, USER_AUTH_DATA, data, EOSUserAuthDataResponse::class.java)
    }

    private fun saveExpirationDate(expirationDate: LocalDateTime?) {
        if (expirationDate != null) {
            // The local date-time is read as UTC, matching nowUtc and the UTC conversion in
            // isFeedbackDue.
            val epochMilli = expirationDate.toInstant(ZoneOffset.UTC).toEpochMilli()
            preferences.edit().putLong(ACCESS_TOKEN_EXPIRATION_DATE_KEY, epochMilli).apply()
        } else {
            // Removing the key makes isFeedbackDue return false until a new expiry is saved.
            preferences.edit().remove(ACCESS_TOKEN_EXPIRATION_DATE_KEY).apply()
        }
    }

    override fun shouldShowFeedback(): Boolean {
        // Reads the same flag as the isFeedbackGiven getter.
        return preferences.getBoolean(USER_GAVE_FEEDBACK_KEY, false)
    }

    override var isFeedbackGiven: Boolean
        get() = preferences.getBoolean(USER_GAVE_FEEDBACK_KEY, false)
        set(didGaveFeedback) {
        preferences.edit().putBoolean(USER_GAVE_FEEDBACK_KEY, didGaveFeedback).apply()
    }

    override fun setFeedbackDismissedDate(dismissedFeedbackDate: LocalDateTime) {
        preferences.edit().putLong(USER_DISMISSED_FEEDBACK_DATE_KEY, dismissedFeedbackDate.toInstant(ZoneOffset.UTC).toEpochMilli()).apply()
    }

    override val feedbackDismissedDate: LocalDateTime? get() {
        // 0 is treated as unset, so a dismissal at exactly the epoch reads back as null.
        val epochMill = preferences.getLong(USER_DISMISSED_FEEDBACK_DATE_KEY, 0)
        return if (epochMill != 0L) Instant.ofEpochMilli(epochMill).atZone(ZoneOffset.UTC).toLocalDateTime() else null
    }

    override fun isUserSetupOnboardingViewed(): Boolean {
        return preferences.getBoolean(USER_SETUP_ONBOARDING_VIEWED_KEY, false)
    }

    // Removes the stored password of the default user.
    override fun resetFeedback() {
        val username = deviceId
        // With no default username stored, this removes the key "_password".
        preferences.edit().remove("${username}_password").apply()
    }

    override fun isOnboardingShown(featureOnboardingIdentifier: FeatureType): Boolean {
        // The key is "fo_" plus the enum constant's name, so renaming a constant loses its stored
        // flag.
        return preferences.getBoolean("${ONBOARDING_HINT_PREFIX}${featureOnboardingIdentifier.name}", false)
    }

    override fun markOnboardingShown(featureOnboardingIdentifier: FeatureType) {
        preferences.edit().putBoolean("${ONBOARDING_HINT_PREFIX}${featureOnboardingIdentifier.name}", true).apply()
    }

    // True when a stored access token expiration date exists and has already passed.
    override fun isFeedbackDue(): Boolean {
        // -1 marks a missing expiry, and the >= 0 check maps it to null.
        val epochMilli = preferences.getLong(ACCESS_TOKEN_EXPIRATION_DATE_KEY, -1)
        val expirationDate = if (epochMilli >= 0) Instant.ofEpochMilli(epochMilli).atZone(ZoneOffset.UTC) else null
        val currentDate = DateTimeFormats.Clock.nowUtc()

        // True when the expiry is at or before now; for example, an expiry of 10:00 UTC checked at
        // 10:00 returns true. With no expiry it is false.
        return expirationDate?.let { it <= currentDate } ?: false
    }

    companion object {
        /**
         * This is the only public key; the rest are private to this store.
         */
        const val USERNAME_KEY: String = "defaultUsername"
        private const val LAST_USED_ACCOUNT_TOKEN: String = "last_used_account_token"
        private const val USER_AUTH_DATA: String = "user_auth_data"
        private const val USER_GAVE_FEEDBACK_KEY: String = "user_gave_feedback"
        private const val USER_DISMISSED_FEEDBACK_DATE_KEY: String = "user_dismissed_feedback_date"
        private const val ACCESS_TOKEN_EXPIRATION_DATE_KEY: String = "access_token_expiration_date"
        private val USER_SETUP_ONBOARDING_VIEWED_KEY = "user_setup_onboarding_viewed"
        private val ONBOARDING_HINT_PREFIX = "fo_"
    }
}
