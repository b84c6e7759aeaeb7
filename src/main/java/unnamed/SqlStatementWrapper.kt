/*
 * Adapts an Android SQLiteStatement to SqlStatement2 by passing update/delete and insert calls
 * straight to it.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

class SqlStatementWrapper(
    private val delegate: SQLiteStatement,
) : SqliteProgramWrapper(delegate), SqlStatement2 {

    override fun executeUpdateDelete(): Int = delegate.executeUpdateDelete()

    override fun executeInsert(): Long = delegate.executeInsert()
}
