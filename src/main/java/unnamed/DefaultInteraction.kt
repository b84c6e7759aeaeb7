/*
 * A concrete Interaction implementation that declares no state or members.
 */
package unnamed

class DefaultInteraction : Interaction
