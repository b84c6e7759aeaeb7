/*
 * Binds a nullable Long at slot index + 1, turning the zero-based index one-based, or binds null.
 */
package unnamed

internal class LongBinder(
    private val value: Long?,
    private val index: Int,
) : (StatementBinder) -> Unit {
    override fun invoke(statement: StatementBinder) {
        statement.bind()
    }

    fun StatementBinder.bind() {
        if (value == null) return bindNull(index + 1)
        return bindLong(index + 1, value)
    }
}
