package unnamed

/**
 * The app update to offer: storeUrl is the store link, updateType the [UpdateType].
 */
interface AppUpdateInteractor {
    /**
     * Both members are non-null, so every implementation must supply them.
     */
    val storeUrl: String
    val updateType: UpdateType
}
