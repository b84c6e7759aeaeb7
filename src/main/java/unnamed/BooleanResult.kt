/*
 * Holds a single private Boolean, with no accessors or behavior.
 */
package unnamed

class BooleanResult(private val result: Boolean)
