/*
 * Callback interface that receives the new integer index when it changes.
 */
package unnamed

interface IndexListener {
    fun onIndexChanged(index: Int)
}
