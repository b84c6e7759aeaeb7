/*
 * Describes content with a width, height, preferred width and a reset action.
 */
package unnamed

interface SizedContent {
    val width: Int
    val height: Int

    fun getPreferredWidth(): Int
    fun reset()

    companion object {
    }
}
