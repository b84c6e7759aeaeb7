/*
 * A read-only SQL statement that records each argument as a deferred binder and replays the
 * binders when the database runs the query. Rows are read through a cursor wrapper while the
 * cursor is open.
 */
package unnamed

/**
 * Internal implementation of [SqlStatement].
 */
internal class SqlStatementImpl(
    override val sql: String,
    private val database: SqlDatabase,
    val argCount: Int,
    private val windowSizeBytes: Long?,
) : SqlStatement, Query2 {
    /**
     * There is one slot per argument, indexed from zero; each bind call overwrites its slot, so
     * the last call for an index wins.
     */
    private val bindings = MutableList<(StatementBinder.() -> Unit)?>(argCount) { null }

    /**
     * The mapper's value is taken inside use, so the result is read before the cursor is closed,
     * and the cursor closes even if the mapper throws.
     */
    override fun <R> mapRows(mapper: RowReader.() -> ValueHolder<R>): R = database
        .query(this)
        .use { cursor ->
            CursorWrapper(cursor, windowSizeBytes).mapper().value
        }

    fun throwUnsupported(): Nothing = throw UnsupportedOperationException()

    override fun bindArguments(statement: StatementBinder) {
        // Every slot must be bound before the query runs; an unbound slot fails on the non-null
        // assertion.
        for (argumentBinder in bindings) {
            argumentBinder!!.invoke(statement)
        }
    }

    override fun close() {
        // No resources are held by the statement itself.
    }

    override fun bindString(index: Int, value: String?) {
        bindings[index] = StringBinder(value, index)
    }

    override fun bindLong(index: Int, value: Long?) {
        bindings[index] = LongBinder(value, index)
    }

    override fun bindBoolean(index: Int, value: Boolean?) {
        bindings[index] = BooleanBinder(value, index)
    }

    /**
     * Only querying is supported; execute always throws UnsupportedOperationException.
     */
    override fun execute(): Long = throwUnsupported()

    override fun toString(): String = sql
}
