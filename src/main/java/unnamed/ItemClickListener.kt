/*
 * Single-method listener, usable as a lambda, given the clicked view and position.
 */
package unnamed

import android.view.View

fun interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
}
