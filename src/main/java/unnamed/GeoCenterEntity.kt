/*
 * Maps rows of the GeoCenterEntity table to a data class and runs that table's SQL through an
 * SQLDelight SqlDriver. Each read method returns a SelectQuery holding a clause and its string
 * arguments, which runs on demand and turns every cursor row into an entity through map. Location
 * and metadata are stored as text through the ColumnAdapters in Adapters. Both writes, insert and
 * deleteByManagedIds, run on the driver and then notify the table name, so queries listening on it
 * run again.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

internal data class GeoCenterEntity(
    val id: String,
    val managedId: String,
    val type: String,
    val name: String,
    val country: String,
    val currency: String,
    val timeZone: String,
    val ownerId: String,
    val location: GeoPoint?,
    val metadata: GeoCenterMetadata?,
    val offensePaymentType: String?,
) {
    /**
     * Converts GeoPoint and GeoCenterMetadata to and from the String kept in their columns; a null
     * value skips its adapter in both directions and is stored as SQL NULL.
     */
    internal class Adapters(
        val locationAdapter: ColumnAdapter<GeoPoint, String>,
        val metadataAdapter: ColumnAdapter<GeoCenterMetadata, String>,
    )
}

// Written here, beside its first user, because a new file can not stay out of the build without the start set.
/**
 * The queries of the GeoCenterEntity table (GeoDatabase). Every write emits "GeoCenterEntity", so
 * queries listening on that table run again. Values are always bound as parameters.
 */
internal class GeoCenterEntityQueries(
    driver: SqlDriver,
    private val GeoCenterEntityAdapter: GeoCenterEntity.Adapters,
) : TransacterImpl(driver) {

    /** Cursor indexes follow the column order of [COLUMNS]. */
    private fun map(cursor: SqlCursor) = GeoCenterEntity(
        cursor.getString(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)!!,
        cursor.getString(3)!!,
        cursor.getString(4)!!,
        cursor.getString(5)!!,
        cursor.getString(6)!!,
        cursor.getString(7)!!,
        cursor.getString(8)?.let { GeoCenterEntityAdapter.locationAdapter.decode(it) },
        cursor.getString(9)?.let { GeoCenterEntityAdapter.metadataAdapter.decode(it) },
        cursor.getString(10),
    )

    fun getAll(): Query<GeoCenterEntity> =
        SelectQuery("getAll", "ORDER BY name", emptyList(), ::map)

    /**
     * The IN list is sized by id.size, and the collection is copied with toList so each value
     * binds, in that order, to one placeholder; for example three ids bind to indexes 0, 1 and 2.
     */
    fun getByIds(id: Collection<String>): Query<GeoCenterEntity> =
        SelectQuery("getByIds", "WHERE id IN ${createArguments(id.size)} ORDER BY name", id.toList(), ::map)

    fun getById(id: String): Query<GeoCenterEntity> =
        SelectQuery("getById", "WHERE id = ?", listOf(id), ::map)

    /**
     * Unlike the other list reads there is no ORDER BY, so when several rows share a managedId
     * their order is left to the database.
     */
    fun getByManagedId(managedId: String): Query<GeoCenterEntity> =
        SelectQuery("getByManagedId", "WHERE managedId = ?", listOf(managedId), ::map)

    fun getByManagedIds(managedId: Collection<String>): Query<GeoCenterEntity> =
        SelectQuery(
            "getByManagedIds",
            "WHERE managedId IN ${createArguments(managedId.size)} ORDER BY name",
            managedId.toList(),
            ::map
        )

    fun getByTypeAndOwner(type: String, ownerId: String): Query<GeoCenterEntity> =
        SelectQuery("getByTypeAndOwner", "WHERE type = ? AND ownerId = ? ORDER BY name", listOf(type, ownerId), ::map)

    fun getByType(type: String): Query<GeoCenterEntity> =
        SelectQuery("getByType", "WHERE type = ? ORDER BY name", listOf(type), ::map)

    fun insert(
        id: String,
        managedId: String,
        type: String,
        name: String,
        country: String,
        currency: String,
        timeZone: String,
        ownerId: String,
        location: GeoPoint?,
        metadata: GeoCenterMetadata?,
        offensePaymentType: String?,
    ) {
        // INSERT OR REPLACE replaces the row of the same id instead of failing.
        driver.execute(
            null,
            "INSERT OR REPLACE INTO GeoCenterEntity($COLUMNS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            11,
        ) {
            // Indexes follow the COLUMNS order, and a null location, metadata or
            // offensePaymentType binds as SQL NULL.
            bindString(0, id)
            bindString(1, managedId)
            bindString(2, type)
            bindString(3, name)
            bindString(4, country)
            bindString(5, currency)
            bindString(6, timeZone)
            bindString(7, ownerId)
            bindString(8, location?.let { GeoCenterEntityAdapter.locationAdapter.encode(it) })
            bindString(9, metadata?.let { GeoCenterEntityAdapter.metadataAdapter.encode(it) })
            bindString(10, offensePaymentType)
        }
        // The notification is keyed by the hash of TABLE and emits TABLE, the same name
        // SelectQuery listeners register under.
        notifyQueries(TABLE.hashCode()) { emit -> emit(TABLE) }
    }

    /**
     * Rows are matched by managedId, not id, so every row sharing one of the given managed ids is
     * removed.
     */
    fun deleteByManagedIds(managedId: Collection<String>) {
        driver.execute(
            null,
            "DELETE FROM GeoCenterEntity WHERE managedId IN ${createArguments(managedId.size)}",
            managedId.size
        ) {
            managedId.forEachIndexed { index, value -> bindString(index, value) }
        }
        notifyQueries(TABLE.hashCode()) { emit -> emit(TABLE) }
    }

    /**
     * SELECT of every column with the given WHERE/ORDER clause; each value binds to the
     * placeholder at its index.
     */
    private inner class SelectQuery<out T : Any>(
        private val label: String,
        private val clause: String,
        private val values: List<String>,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Listeners attach to the table name, so every write in this class reaches every live
         * query built here.
         */
        override fun addListener(listener: Query.Listener) {
            driver.addListener(TABLE, listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener(TABLE, listener = listener)
        }

        /**
         * The statement text is rebuilt on each run from COLUMNS and the clause, and each value
         * binds in list order; the null identifier means the driver keeps no cached statement.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(null, "SELECT $COLUMNS FROM GeoCenterEntity $clause", mapper, values.size) {
                values.forEachIndexed { index, value -> bindString(index, value) }
            }

        /**
         * The label names the query in logs, so getById prints as GeoCenterEntity.sq:getById.
         */
        override fun toString(): String = "GeoCenterEntity.sq:$label"
    }

    /**
     * COLUMNS fixes one column order for SELECT, INSERT and the cursor indexes in map, so a column
     * change must be made in all three.
     */
    companion object {
        private const val TABLE = "GeoCenterEntity"
        private const val COLUMNS =
            "id, managedId, type, name, country, currency, timeZone, ownerId, location, metadata, offensePaymentType"
    }
}
