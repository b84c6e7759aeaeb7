/*
 * Contract for any object that can report a count as an Int.
 */
package unnamed

interface CountProvider {
    fun getCount(): Int
}
