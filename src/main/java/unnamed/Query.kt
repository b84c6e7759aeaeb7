/*
 * Base for queries that turn cursor rows into RowType values. Subclasses implement execute, which
 * gives a RowReader to a callback and returns its ValueHolder. executeAsList and
 * executeAsOneOrNull both build on execute.
 */
package unnamed

abstract class Query<RowType : Any> constructor(
  public val mapper: (RowReader) -> RowType,
) {
  public fun executeAsList(): List<RowType> = execute { cursor ->
    val result = mutableListOf<RowType>()
    // Rows are read until next() reports false; no rows gives an empty list.
    while (cursor.next().value) {
      result.add(
        mapper(
          cursor,
        ),
      )
    }
    ValueHolder.Value(
      result,
    )
  }.value

  public fun executeAsOneOrNull(): RowType? = execute { cursor ->
    if (!cursor.next().value) {
      return@execute ValueHolder.Value(
        null,
      )
    }

    val result = mapper(
      cursor,
    )

    // A second successful next() means more than one row, so the call throws; zero rows gives
    // null.
    if (cursor.next().value) {
      throw IllegalStateException(
        "ResultSet returned more than 1 row for $this",
      )
    }

    ValueHolder.Value(
      result,
    )
  }.value

  /**
   * Executes the query, reading rows from the [RowReader] through [mapper].
   */
  public abstract fun <R> execute(
    mapper: (RowReader) -> ValueHolder<R>,
  ): ValueHolder<R>
}
