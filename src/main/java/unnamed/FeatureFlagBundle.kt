package unnamed

/**
 * Where the feature flags are read from (the remote configs, RemoteConfigFeatureFlagBundle).
 */
interface FeatureFlagBundle {
    fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean
}
