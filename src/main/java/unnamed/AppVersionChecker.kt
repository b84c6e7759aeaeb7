/*
 * Looks up a state name for a fixed version key in remotely configured app-version data and maps
 * it to a SubscriptionStatus. Missing config, an empty map, a missing or blank entry, or a name
 * with no matching constant each log a message through the events facade and yield UNKNOWN. It
 * also exposes the configured store URL, or an empty string when there is no config.
 */
package unnamed

import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager

class AppVersionChecker(
    private val remoteConfigsManager: IRemoteConfigsManager,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler),
    AppVersionProvider {

    /**
     * Used as the key into the remote versions map, so it must match that map's keys exactly.
     */
    val requiredVersion: String
        get() = "4.46.0"

    private fun reportError(errorMsg: String) {
        getEventsFacade().logMessage("Could not check version -> $errorMsg")
    }

    override val storeUrl: String
        get() = remoteConfigsManager.getRemoteConfigAppVersion()?.storeUrl ?: ""

    override val versionState: SubscriptionStatus
        get() {
            // Each read of this property or storeUrl fetches the config again, so the two can see
            // different data.
            remoteConfigsManager.getRemoteConfigAppVersion()?.let { remoteConfigAppVersion ->
                if (remoteConfigAppVersion.versions.isEmpty()) {
                    reportError("AppVersionData is null or empty")
                    return SubscriptionStatus.UNKNOWN
                }

                val stateName = remoteConfigAppVersion.versions[requiredVersion]

                if (stateName.isNullOrBlank()) {
                    reportError("No version state for version: $requiredVersion")
                    return SubscriptionStatus.UNKNOWN
                }

                return try {
                    // valueOf needs an exact, case-sensitive constant name; any other string
                    // throws, and the catch turns that into UNKNOWN.
                    SubscriptionStatus.valueOf(stateName)
                } catch (e: Exception) {
                    reportError("Inexistent version state: $stateName")
                    SubscriptionStatus.UNKNOWN
                }
            }

            // Reached only when the config itself is null; it logs the same message as the
            // empty-map case.
            reportError("AppVersionData is null or empty")
            return SubscriptionStatus.UNKNOWN
        }
}
