/*
 * Declares a singleton object whose body is empty.
 */
package unnamed

object DefaultHolder
