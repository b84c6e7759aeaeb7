/*
 * An Interaction that carries a NoOpEventHandler as its enter value.
 */
package unnamed

class EnterRequest(val enter: NoOpEventHandler) : Interaction
