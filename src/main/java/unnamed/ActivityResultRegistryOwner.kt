package unnamed

/**
 * Owner of an [ActivityResultRegistry].
 */
interface ActivityResultRegistryOwner {
    /**
     * Returns the [ActivityResultRegistry] associated with this object.
     */
    val activityResultRegistry: ActivityResultRegistry
}
