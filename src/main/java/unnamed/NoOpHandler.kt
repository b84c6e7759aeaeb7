/*
 * Stateless singleton implementing CallbackHandler without overriding any of its members.
 */
package unnamed

object NoOpHandler : CallbackHandler
