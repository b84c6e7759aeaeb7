package unnamed

/**
 * The features that have their own onboarding and can be turned on per user.
 */
enum class FeatureType {
    ELECTRIC_VEHICLE,
    EXPRESS_ENTRY
}
