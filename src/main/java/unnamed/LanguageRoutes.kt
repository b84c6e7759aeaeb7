package unnamed

import com.solvezo.empark.presentation.onboarding.OnBoardingActivity

/**
 * Where the language selection screen leads.
 */
sealed class LanguageRoutes(activity: Class<*>) : ActivityDestination(activity) {
    /** After a language is chosen: the onboarding, where the splash sends a signed-out user. */
    class LanguageSelectionRoute : LanguageRoutes(OnBoardingActivity::class.java)
}
