package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Finds the views a view binding holds.
 */
object ViewLookup {
    /**
     * The first child of [rootView] (at any depth, the root itself excluded) with [id], or null.
     */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }
}
