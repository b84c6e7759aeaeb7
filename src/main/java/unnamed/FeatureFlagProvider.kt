/*
 * Reports whether the given feature flag is enabled.
 */
package unnamed

interface FeatureFlagProvider {
    fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean
}
