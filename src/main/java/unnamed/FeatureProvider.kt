package unnamed

import java.io.Serializable

/**
 * Builds a feature's onboarding. FeatureOnboardingActivity receives it as an intent extra, so it
 * is Serializable.
 */
interface FeatureProvider : Serializable {
    fun buildConfiguration(
        stringsManager: LocalizedResources,
        featureManager: FeatureFlagProvider,
    ): FeatureOnboardingConfiguration
}
