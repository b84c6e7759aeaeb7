/*
 * SQL statement that can map cursor rows into a result, run for a Long, and be closed.
 */
package unnamed

interface Query2 : SqlStatement {
    fun <R : Any> mapRows(mapper: SqlCursor.() -> QueryResult<R>): R
    fun close()
    fun execute(): Long
}
