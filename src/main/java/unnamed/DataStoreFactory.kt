/*
 * Builds a DataStoreImpl from the storage, wraps all migrations in a single initializer, and uses
 * ThrowingResultHandler when no corruption handler is given.
 */
package unnamed

object DataStoreFactory {
    /**
     * Creates a [DataStore]
     */
    @JvmOverloads
    fun <T> create(
        storage: DurableStorage<T>,
        corruptionHandler: ParamMap<T>? = null,
        migrations: List<DataMigration<T>> = listOf(),
        scope: CoroutineScope
    ): DataStore<T> =
        DataStoreImpl(
            storage, listOf(MigrationInitializer.forMigrations(migrations)),
            corruptionHandler ?: ThrowingResultHandler(), scope = scope
        )
}
