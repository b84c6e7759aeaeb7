/*
 * Gives typed access to the available_places layout. inflate builds the layout with no parent and
 * not attached to one, then passes it to bind, which finds the recycler view by its id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R

/** Typed views of the available_places layout: the list of places. */
class AvailablePlacesBinding private constructor(val root: View, val recyclerView: RecyclerView) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AvailablePlacesBinding = bind(inflater.inflate(R.layout.available_places, null, false))

        @JvmStatic
        fun bind(rootView: View): AvailablePlacesBinding =
            AvailablePlacesBinding(rootView, rootView.findViewById(R.id.recycler_view))
    }
}
