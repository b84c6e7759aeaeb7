/*
 * Immutable frame of left edge, width and height; only left and height are readable.
 */
package unnamed

class Frame(private val leftEdge: Int, private val frameWidth: Int, private val frameHeight: Int) {

    fun getHeight() = frameHeight

    fun getLeft() = leftEdge
}
