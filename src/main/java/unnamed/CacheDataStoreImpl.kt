package unnamed

import android.content.SharedPreferences

/**
 * The cache store over the shared SharedPreferences; DataStoreProvider's reset clears it with them.
 */
class CacheDataStoreImpl(private val preferences: SharedPreferences) : CacheDataStore, BlacklistInfoStore
