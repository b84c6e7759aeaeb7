package unnamed

/**
 * Keeps the feature onboarding choices in the session preferences.
 */
class LocalConfigInteractor(private val sharedPreferences: PreferenceStores) : ConfigInteractor {
    override fun select(identifier: FeatureType) {
        sharedPreferences.sessionPreferences.markOnboardingShown(identifier)
    }
}
