/*
 * Wires up the geo database. The KClass extensions give the schema object and build
 * GeoDatabaseImpl from a driver and two column adapters. GeoDatabaseImpl extends TransacterImpl on
 * that driver, and both of its query objects use the same driver, so they share its connection and
 * transactions. Schema.create makes the two tables, and it must have run on the driver before any
 * query touches them.
 */
package unnamed

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion

/**
 * Returns GeoDatabaseImpl.Schema; the receiver only scopes this call to GeoDatabase.
 */
internal fun KClass<GeoDatabase>.createSchema(): SqlSchema<QueryResult.Value<Unit>> {
    return GeoDatabaseImpl.Schema
}

internal fun KClass<GeoDatabase>.createDatabase(
    driver: SqlDriver,
    GeoCenterEntityAdapter: GeoCenterEntity.Adapters,
    GeoPositionEntityAdapter: GeoPositionEntity.GeoPositionEntityAdapters
): GeoDatabase {
    // Arguments are passed through in order. The center adapter goes to the center queries and the
    // position adapter goes to the position queries.
    return GeoDatabaseImpl(driver, GeoCenterEntityAdapter, GeoPositionEntityAdapter)
}

// Written here, beside its first user, because a new file can not stay out of the build without the start set.
/**
 * The SDK database (GeoDatabase): the geo centers and geo positions tables on one driver.
 */
internal class GeoDatabaseImpl(
    driver: SqlDriver,
    GeoCenterEntityAdapter: GeoCenterEntity.Adapters,
    GeoPositionEntityAdapter: GeoPositionEntity.GeoPositionEntityAdapters,
) : TransacterImpl(driver), GeoDatabase {
    /**
     * Built once at construction, from the constructor's driver and the center adapter.
     */
    override val geoCenterEntityQueries: GeoCenterEntityQueries =
        GeoCenterEntityQueries(driver, GeoCenterEntityAdapter)

    override val geoPositionEntityQueries: GeoPositionEntityQueries =
        GeoPositionEntityQueries(driver, GeoPositionEntityAdapter)

    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        // Stays at 1 to match migrate, which has no steps to run.
        override val version: Long
            get() = 1

        // Each statement runs with no identifier and zero bound parameters, because the SQL is
        // fixed text. The two tables are made one after the other.
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            driver.execute(
                null,
                """
                |CREATE TABLE GeoCenterEntity (
                |  id TEXT NOT NULL PRIMARY KEY,
                |  managedId TEXT NOT NULL,
                |  type TEXT NOT NULL,
                |  name TEXT NOT NULL,
                |  country TEXT NOT NULL,
                |  currency TEXT NOT NULL,
                |  timeZone TEXT NOT NULL,
                |  ownerId TEXT NOT NULL,
                |  location TEXT,
                |  metadata TEXT,
                |  offensePaymentType TEXT
                |)
                """.trimMargin(),
                0
            )
            // centerId and parentId are plain TEXT with no foreign-key clause, so the database
            // does not check links between rows. The flag columns are INTEGER NOT NULL because
            // SQLite has no boolean type.
            driver.execute(
                null,
                """
                |CREATE TABLE GeoPositionEntity (
                |  id TEXT NOT NULL PRIMARY KEY,
                |  parentId TEXT,
                |  centerId TEXT NOT NULL,
                |  centerManagedId TEXT NOT NULL,
                |  name TEXT NOT NULL,
                |  description TEXT,
                |  summary TEXT,
                |  hasChildren INTEGER NOT NULL,
                |  isParkingAllowed INTEGER NOT NULL,
                |  isVisible INTEGER NOT NULL,
                |  color TEXT,
                |  geoInfo TEXT,
                |  message TEXT,
                |  orderIndex INTEGER NOT NULL
                |)
                """.trimMargin(),
                0
            )
            // QueryResult.Unit is a ready Value holding Unit, which matches the synchronous return
            // type.
            return QueryResult.Unit
        }

        // Version 1 is the only version, so there is nothing to migrate.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = QueryResult.Unit
    }
}
