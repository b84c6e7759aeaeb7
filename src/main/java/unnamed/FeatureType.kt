package unnamed

/**
 * The features that have their own onboarding and can be turned on per user.
 */
enum class FeatureType {
    ELECTRIC_VEHICLE,
    EXPRESS_ENTRY,
    // The multipass map's info panel, opened by itself until it has once been dismissed.
    MULTIPASS
}
