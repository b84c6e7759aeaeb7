package unnamed

/**
 * The app update to offer: identifier is the store link, coordinates the [UpdateType].
 */
interface AppUpdateInteractor {
    /**
     * Both members are non-null, so every implementation must supply them.
     */
    val identifier: String
    val coordinates: UpdateType
}
