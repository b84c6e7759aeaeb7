/*
 * Caches the first AccountRepository taken from an AppComponent and returns it until clearCache
 * resets it.
 */
package unnamed

class RepositoryHolder {
    private var cachedRepository: AccountRepository? = null

    fun getRepository(appComponent: AppComponent): AccountRepository {
        // Once a repository is cached, later calls ignore the component they are given.
        return cachedRepository ?: appComponent.accountRepository().also { cachedRepository = it }
    }

    fun clearCache() {
        cachedRepository = null
    }
}
