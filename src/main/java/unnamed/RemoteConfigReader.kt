package unnamed

/**
 * The SDK's read of remote config values: the raw string stored under a key.
 */
interface RemoteConfigReader {
    fun getEncodedData(config: RemoteConfigKey): String
}
