/*
 * Contract for running SQL. Queries map rows through a RowReader, and statements give a Long, both
 * wrapped in ValueHolder and optionally bound through binders. It also notifies listeners of
 * changed query keys, exposes transactions and can be closed.
 */
package unnamed

import java.io.Closeable

interface SqlDriver : Closeable {
    fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (RowReader) -> ValueHolder<R>,
        parameters: Int,
        binders: ((SqlPreparedStatement) -> Unit)?,
    ): ValueHolder<R>

    fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: ((SqlPreparedStatement) -> Unit)? = null,
    ) : ValueHolder<Long>

    fun notifyQueriesChanged(vararg queryKeys: String)

    fun getTransactionQuery(): ValueHolder<Transacter.Transaction>

    fun getTransaction(): Transacter.Transaction?
}
