package unnamed

/**
 * The SDK's read of remote config values: the raw string stored under a key.
 */
interface RemoteConfigsManager2 {
    fun getEncodedData(config: RemoteConfigKey): String
}
