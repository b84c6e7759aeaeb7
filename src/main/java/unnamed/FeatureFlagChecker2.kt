package unnamed

interface FeatureFlagChecker2 {
    /**
     * Returns true when the given flag should be treated as enabled.
     */
    fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean
}
