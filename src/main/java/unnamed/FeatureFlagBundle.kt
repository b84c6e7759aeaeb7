package unnamed

/**
 * Where the feature flags are read from (the remote configs, FeatureFlagChecker3).
 */
interface FeatureFlagBundle {
    fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean
}
