/*
 * Adds no behaviour beyond what the Interaction interface itself provides.
 */
package unnamed

class NoOpEventHandler: Interaction
