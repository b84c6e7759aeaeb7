/*
 * Singleton object extending m00 with no members of its own.
 */
package unnamed

object NoneState : m00()
