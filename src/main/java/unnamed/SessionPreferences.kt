/*
 * Declares session storage covering auth data, device id, username, token and session checks,
 * feedback prompt state and per-feature onboarding flags.
 */
package unnamed

import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse
import java.time.LocalDateTime

interface SessionPreferences {
    var authData: EOSUserAuthDataResponse?
    var isFeedbackGiven: Boolean
    /**
     * Read-only here; it changes only through setFeedbackDismissedDate.
     */
    val feedbackDismissedDate: LocalDateTime?

    fun setFeedbackDismissedDate(dismissedFeedbackDate: LocalDateTime)

    val deviceId: String
    fun isAuthenticated(): Boolean
    fun shouldShowFeedback(): Boolean
    fun setUserSetupOnboardingViewed()
    fun isUserSetupOnboardingViewed(): Boolean
    /**
     * Takes a nullable token, and isKnownUser takes a nullable username, so callers may pass
     * missing values straight in.
     */
    fun isTokenValid(accountToken: String?): Boolean
    fun isKnownUser(username: String?): Boolean
    fun isSessionExpired(): Boolean
    fun resetFeedback()
    fun isFeedbackDue(): Boolean
    fun markOnboardingShown(featureOnboardingIdentifier: FeatureType)
    fun isOnboardingShown(featureOnboardingIdentifier: FeatureType): Boolean

    val username: String?

    fun getTokenForUser(username: String): String
}
