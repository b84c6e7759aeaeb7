/*
 * Wraps a nested-scroll connection and its optional dispatcher in a ConnectionAdapter, returned as
 * a BaseItem.
 */
package unnamed

object ConnectionFactory {
    fun create(
        connection: NestedScrollConnection,
        dispatcher: ConnectionDispatcher?
    ): BaseItem =
        ConnectionAdapter(
            connection = connection,
            dispatcher = dispatcher
        )
}
