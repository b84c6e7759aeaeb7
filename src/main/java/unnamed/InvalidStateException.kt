/*
 * Illegal-state exception that carries only a message and adds no fields.
 */
package unnamed

class InvalidStateException(message:String):IllegalStateException(message)
