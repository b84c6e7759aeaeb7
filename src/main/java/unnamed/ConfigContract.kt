package unnamed

/**
 * Presenter of the feature onboarding screen: records the onboarding that was finished.
 */
interface ConfigContract : BaseView {
    fun selectConfig(config: FeatureOnboardingConfiguration)
}
