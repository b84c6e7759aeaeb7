package unnamed

/**
 * The cache store kept in SharedPreferences ([CacheDataStoreImpl]).
 */
interface CacheDataStore
