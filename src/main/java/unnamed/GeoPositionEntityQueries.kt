/*
 * Reads and writes rows of the GeoPositionEntity table through a SqlDriver. The two getters build
 * Query objects. Their execute binds an IN list of variable length and maps each cursor row,
 * column by column, into a caller's mapper or into a GeoPositionEntity, with results sorted by
 * name. The writes run their statement and then notify listeners on the GeoPositionEntity table,
 * the same key the queries register under, so live queries learn of each change. Custom-typed
 * columns pass through the adapter bundle given to the constructor: geoInfo and message as
 * strings, orderIndex as a long.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class GeoPositionEntityQueries(
    driver: SqlDriver,
    private val GeoPositionEntityAdapter: GeoPositionEntity.GeoPositionEntityAdapters,
) : TransacterImpl(driver) {
    /**
     * Cursor indexes 0 to 13 follow the column order of the SELECT in ByIdsQuery. Non-null columns
     * are asserted with !!, so a NULL in one of them throws when the row is mapped.
     */
    public fun <T : Any> getByIds(id: Collection<String>, mapper: (
        id: String,
        parentId: String?,
        centerId: String,
        centerManagedId: String,
        name: String,
        description: String?,
        summary: String?,
        hasChildren: Boolean,
        isParkingAllowed: Boolean,
        isVisible: Boolean,
        color: String?,
        geoInfo: GeoInfo?,
        message: GeoPositionMessage?,
        orderIndex: Int
    ) -> T): Query<T> = ByIdsQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1),
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getString(5),
            cursor.getString(6),
            cursor.getBoolean(7)!!,
            cursor.getBoolean(8)!!,
            cursor.getBoolean(9)!!,
            cursor.getString(10),
            cursor.getString(11)?.let {
                // geoInfo and message are decoded only when the stored text is not NULL.
                GeoPositionEntityAdapter.geoInfoAdapter.decode(it)
            },
            cursor.getString(12)?.let {
                GeoPositionEntityAdapter.messageAdapter.decode(it)
            },
            GeoPositionEntityAdapter.orderIndexAdapter.decode(cursor.getLong(13)!!)
        )
    }

    /**
     * Default mapper that rebuilds GeoPositionEntity in column order; id_ keeps the row value
     * apart from the id collection.
     */
    public fun getByIds(id: Collection<String>): Query<GeoPositionEntity> = getByIds(id) {
            id_, parentId, centerId, centerManagedId, name, description, summary, hasChildren,
            isParkingAllowed, isVisible, color, geoInfo, message, orderIndex ->
        GeoPositionEntity(
            id_,
            parentId,
            centerId,
            centerManagedId,
            name,
            description,
            summary,
            hasChildren,
            isParkingAllowed,
            isVisible,
            color,
            geoInfo,
            message,
            orderIndex
        )
    }

    /**
     * Uses the same row mapping as getByIds, read against the SELECT in ByCenterManagedIdsQuery,
     * which returns the same columns in the same order.
     */
    public fun <T : Any> getByCenterManagedIds(centerManagedId: Collection<String>, mapper: (
        id: String,
        parentId: String?,
        centerId: String,
        centerManagedId: String,
        name: String,
        description: String?,
        summary: String?,
        hasChildren: Boolean,
        isParkingAllowed: Boolean,
        isVisible: Boolean,
        color: String?,
        geoInfo: GeoInfo?,
        message: GeoPositionMessage?,
        orderIndex: Int
    ) -> T): Query<T> = ByCenterManagedIdsQuery(centerManagedId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1),
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getString(5),
            cursor.getString(6),
            cursor.getBoolean(7)!!,
            cursor.getBoolean(8)!!,
            cursor.getBoolean(9)!!,
            cursor.getString(10),
            cursor.getString(11)?.let {
                GeoPositionEntityAdapter.geoInfoAdapter.decode(it)
            },
            cursor.getString(12)?.let {
                GeoPositionEntityAdapter.messageAdapter.decode(it)
            },
            GeoPositionEntityAdapter.orderIndexAdapter.decode(cursor.getLong(13)!!)
        )
    }

    /**
     * centerManagedId_ keeps the lambda value apart from the collection parameter.
     */
    public fun getByCenterManagedIds(centerManagedId: Collection<String>): Query<GeoPositionEntity>
        = getByCenterManagedIds(centerManagedId) {
            id, parentId, centerId, centerManagedId_, name, description, summary, hasChildren,
            isParkingAllowed, isVisible, color, geoInfo, message, orderIndex ->
        GeoPositionEntity(
            id,
            parentId,
            centerId,
            centerManagedId_,
            name,
            description,
            summary,
            hasChildren,
            isParkingAllowed,
            isVisible,
            color,
            geoInfo,
            message,
            orderIndex
        )
    }

    /**
     * Writes one row with 14 bound parameters; because of INSERT OR REPLACE, a row that clashes on
     * a unique key is replaced instead of causing an error.
     */
    public fun insert(
        id: String,
        parentId: String?,
        centerId: String,
        centerManagedId: String,
        name: String,
        description: String?,
        summary: String?,
        hasChildren: Boolean,
        isParkingAllowed: Boolean,
        isVisible: Boolean,
        color: String?,
        geoInfo: GeoInfo?,
        message: GeoPositionMessage?,
        orderIndex: Int,
    ) {
        driver.execute(
            -946380083,
            """
            |INSERT OR REPLACE INTO GeoPositionEntity(id, parentId, centerId, centerManagedId, name, description, summary, hasChildren, isParkingAllowed, isVisible, color, geoInfo, message, orderIndex)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            14,
        ) {
            // Bind indexes are zero-based and match the order of the column list; null arguments
            // for nullable columns are bound as SQL NULL.
            bindString(0, id)
            bindString(1, parentId)
            bindString(2, centerId)
            bindString(3, centerManagedId)
            bindString(4, name)
            bindString(5, description)
            bindString(6, summary)
            bindBoolean(7, hasChildren)
            bindBoolean(8, isParkingAllowed)
            bindBoolean(9, isVisible)
            bindString(10, color)
            // Custom types are encoded before binding, mirroring the decode in the getters;
            // orderIndex goes through its adapter to a Long.
            bindString(11, geoInfo?.let { GeoPositionEntityAdapter.geoInfoAdapter.encode(it) })
            bindString(12, message?.let { GeoPositionEntityAdapter.messageAdapter.encode(it) })
            bindLong(13, GeoPositionEntityAdapter.orderIndexAdapter.encode(orderIndex))
        }
        // Listeners registered on GeoPositionEntity, such as those added by the Query classes
        // below, are told that the table changed.
        notifyQueries(-946380083) { emit ->
            emit("GeoPositionEntity")
        }
    }

    public fun deleteAll() {
        // Removes every row; no parameters are bound.
        driver.execute(-1417900190, """DELETE FROM GeoPositionEntity""", 0)
        notifyQueries(-1417900190) { emit ->
            emit("GeoPositionEntity")
        }
    }

    public fun deleteByCenterManagedIds(centerManagedId: Collection<String>) {
        // createArguments builds a parenthesized list with one ? per element, so three ids give
        // three placeholders, bound at indexes 0 to 2.
        val centerManagedIdsIndexes = createArguments(count = centerManagedId.size)
        // No statement identifier is passed because the SQL text changes with the size of the
        // collection.
        driver.execute(null, """DELETE FROM GeoPositionEntity WHERE centerManagedId IN $centerManagedIdsIndexes""", centerManagedId.size) {
            centerManagedId.forEachIndexed { index, centerManagedIds_ ->
                bindString(index, centerManagedIds_)
            }
        }
        // Listeners are notified even when no row matched the IN list.
        notifyQueries(787898208) { emit ->
            emit("GeoPositionEntity")
        }
    }

    /**
     * Live query: its listeners attach to the GeoPositionEntity table, so holders are told
     * whenever a write notifies that table.
     */
    private inner class ByIdsQuery<out T : Any>(
        private val id: Collection<String>,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("GeoPositionEntity", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("GeoPositionEntity", listener = listener)
        }

        /**
         * Rebuilds the placeholder list from the current collection size on each run and binds the
         * ids in iteration order; rows come back sorted by name.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(
                    identifier = null,
                    sql = """SELECT GeoPositionEntity.id, GeoPositionEntity.parentId, GeoPositionEntity.centerId, GeoPositionEntity.centerManagedId, GeoPositionEntity.name, GeoPositionEntity.description, GeoPositionEntity.summary, GeoPositionEntity.hasChildren, GeoPositionEntity.isParkingAllowed, GeoPositionEntity.isVisible, GeoPositionEntity.color, GeoPositionEntity.geoInfo, GeoPositionEntity.message, GeoPositionEntity.orderIndex FROM GeoPositionEntity WHERE id IN ${createArguments(count = id.size)} ORDER BY name""",
                    mapper = mapper,
                    parameters = id.size
                ) {
                            // Each binding index equals the element's position in the collection,
                            // matching the placeholders built from id.size.
                            id.forEachIndexed { index, id_ ->
                                bindString(index, id_)
                            }
                        }

        override fun toString(): String = "GeoPositionEntity.sq:getBatchByIds"
    }

    /**
     * Same as ByIdsQuery, but filters on centerManagedId.
     */
    private inner class ByCenterManagedIdsQuery<out T : Any>(
        private val centerManagedId: Collection<String>,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("GeoPositionEntity", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("GeoPositionEntity", listener = listener)
        }

        /**
         * Placeholders and bindings follow centerManagedId's iteration order, starting at index 0.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(
                    identifier = null,
                    sql = """SELECT GeoPositionEntity.id, GeoPositionEntity.parentId, GeoPositionEntity.centerId, GeoPositionEntity.centerManagedId, GeoPositionEntity.name, GeoPositionEntity.description, GeoPositionEntity.summary, GeoPositionEntity.hasChildren, GeoPositionEntity.isParkingAllowed, GeoPositionEntity.isVisible, GeoPositionEntity.color, GeoPositionEntity.geoInfo, GeoPositionEntity.message, GeoPositionEntity.orderIndex FROM GeoPositionEntity WHERE centerManagedId IN ${createArguments(count = centerManagedId.size)} ORDER BY name""",
                    mapper = mapper,
                    parameters = centerManagedId.size
                ) {
                            centerManagedId.forEachIndexed { index, centerManagedIds_ ->
                                bindString(index, centerManagedIds_)
                            }
                        }

        override fun toString(): String = "GeoPositionEntity.sq:getBatchByCenterManagedIds"
    }
}
