/*
 * Binds a nullable Boolean at slot index + 1 as long 1 or 0, or binds null when absent.
 */
package unnamed

internal class BooleanBinder(
    private val value: Boolean?,
    private val index: Int,
) : (StatementBinder) -> Unit {
    override fun invoke(statement: StatementBinder) {
        statement.bind()
    }

    fun StatementBinder.bind() {
        if (value == null) return bindNull(index + 1)
        return bindLong(index + 1, if (value) 1 else 0)
    }
}
