package unnamed

/**
 * Keeps the feature onboarding choices in the session preferences.
 */
class LocalConfigInteractor(private val sharedPreferences: ScreenComponents) : ConfigInteractor {
    override fun select(identifier: FeatureType) {
        sharedPreferences.sessionPreferences.markOnboardingShown(identifier)
    }
}
