/*
 * Looks up a nullable value typed by its StateHolder key; a shared default store lives in the
 * companion.
 */
package unnamed

interface KeyedStore {
    fun <T> get(key: StateHolder<T>): T?

    companion object {
        val defaultStore: KeyedStore = createKeyedStore()
    }
}
