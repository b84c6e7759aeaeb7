/*
 * Each createLogger call returns a new InteractionChannel typed as InteractionHandler.
 */
package unnamed

object LoggerFactory2 {

    fun createLogger(): InteractionHandler = InteractionChannel()
}
