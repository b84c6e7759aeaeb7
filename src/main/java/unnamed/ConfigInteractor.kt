package unnamed

/**
 * The feature onboarding choices (ConfigPresenter): selecting a feature's onboarding records it as
 * shown.
 */
interface ConfigInteractor {
    fun select(identifier: FeatureType)
}
