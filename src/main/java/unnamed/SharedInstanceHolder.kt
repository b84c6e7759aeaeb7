/*
 * A single shared object implementing InstanceHolder, with no members of its own.
 */
package unnamed

object SharedInstanceHolder : InstanceHolder
