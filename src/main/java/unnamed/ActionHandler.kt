/*
 * Declares a handler with one release call and a factory type whose shared FACTORY is a
 * NoOpActionHandler.Factory.
 */
package unnamed

internal interface ActionHandler {
    fun release()

    interface ActionHandlerFactory {
        fun create(target: DrawableProvider, result: ItemIcon): ActionHandler

        companion object {
            @JvmField
            val FACTORY: ActionHandlerFactory = NoOpActionHandler.Factory()
        }
    }
}
