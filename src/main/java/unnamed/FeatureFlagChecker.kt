/*
 * Answers each feature flag query by delegating it to the held flag bundle.
 */
package unnamed

class FeatureFlagChecker(
    private var featureFlagBundle: FeatureFlagBundle
) : FeatureFlagProvider {

    override fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean {
        return featureFlagBundle.isFeatureEnabled(featureFlag)
    }
}
