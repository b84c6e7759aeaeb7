package unnamed

import kotlin.jvm.JvmField

/**
 * Defines a migration from the [startVersion] to the [endVersion].
 */
abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    /**
     * Implement this to migrate the database from the [startVersion] to the [endVersion].
     * @param db The database.
     */
    abstract fun migrate(db: SupportSQLiteDatabase)
}
