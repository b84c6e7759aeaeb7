/*
 * Checks whether a Size2 fits, and whether this validator is empty.
 */
package unnamed

interface SizeValidator {

    fun fitsSize(size: Size2): Boolean

    fun isEmpty(): Boolean
}
