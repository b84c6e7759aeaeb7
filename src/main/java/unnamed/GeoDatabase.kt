/*
 * Declares the SQLDelight database for geo centers and geo positions, with one query object for
 * each. The companion supplies the schema and creates instances from a driver and the column
 * adapters for both entity types.
 */
package unnamed

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

internal interface GeoDatabase : Transacter {

    val geoCenterEntityQueries: GeoCenterEntityQueries

    val geoPositionEntityQueries: GeoPositionEntityQueries

    companion object Factory {

        /**
         * A getter, so each access builds a new schema object.
         */
        val schema: SqlSchema<QueryResult.Value<Unit>> get() = GeoDatabase::class.createSchema()

        fun create(
            driver: SqlDriver, GeoCenterEntityAdapter: GeoCenterEntity.Adapters, GeoPositionEntityAdapter: GeoPositionEntity.GeoPositionEntityAdapters
        ): GeoDatabase = GeoDatabase::class.createDatabase(driver, GeoCenterEntityAdapter, GeoPositionEntityAdapter)
    }
}
