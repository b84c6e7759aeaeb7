package unnamed

/**
 * Presenter of the feature onboarding screen: records the onboarding that was finished.
 */
interface ConfigContract : BasePresenterContract {
    fun selectConfig(config: FeatureOnboardingConfiguration)
}
