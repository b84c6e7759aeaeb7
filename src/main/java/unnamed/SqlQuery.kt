/*
 * Runs its stored SQL through the driver under queryIdentifier with the caller's row mapper.
 * toString reports "fileName:label" to identify the query.
 */
package unnamed

private class SqlQuery<RowType : Any>(
    private val queryIdentifier: Int,
    private val queryKeys: Array<String>,
    private val driver: SqlDriver,
    private val fileName: String,
    private val label: String,
    private val query: String,
    mapper: (RowReader) -> RowType,
) : MappedRowQuery<RowType>(mapper) {

    override fun <R : Any> execute(mapper: (RowReader) -> ValueHolder<R>): ValueHolder<R> =
        driver.executeQuery(queryIdentifier, query, mapper, 0, null)

    override fun toString(): String = "$fileName:$label"
}
