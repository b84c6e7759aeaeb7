package unnamed

import android.content.Context
import kotlin.properties.ReadOnlyProperty

/**
 * Creates a property delegate that provides a [DataStore] of [Preferences] for a [Context].
 *
 * @param name the name of the data store.
 * @param corruptionHandler optional handler for corrupted data.
 * @param produceMigrations a function to provide the list of migrations for the given context.
 * @param scope the [CoroutineScope] passed to the data store.
 * @return property delegate that provides the data store
 */
public fun dataStore(
    name: String,
    corruptionHandler: ProducerFlow<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { listOf() },
    scope: CoroutineScope
): ReadOnlyProperty<Context, DataStore<Preferences>> {
    // The delegate is read with a Context receiver. produceMigrations gets that Context and by
    // default returns no migrations.
    return DataStoreDelegate(name, corruptionHandler, produceMigrations, scope)
}
