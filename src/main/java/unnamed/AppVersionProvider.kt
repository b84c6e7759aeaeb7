package unnamed

/**
 * The app version state from remote config: CURRENT, ACTIVE (an optional update), INACTIVE (a required update)
 * or UNKNOWN.
 */
interface AppVersionProvider {
    val storeUrl: String
    val versionState: SubscriptionStatus
}
