/*
 * Wraps the station_detail layout: inflate builds it with no parent, and bind looks up its
 * recycler view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R

/** Typed views of the station_detail layout: the charging station detail list. */
class StationDetailBinding private constructor(
    val root: View,
    val recyclerView: RecyclerView
) {

    companion object {
        /**
         * The inflated root is kept unattached, and the caller adds it to a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): StationDetailBinding = bind(inflater.inflate(R.layout.station_detail, null, false))

        @JvmStatic
        fun bind(rootView: View): StationDetailBinding = StationDetailBinding(
            rootView,
            rootView.findViewById(R.id.recycler_view)
        )
    }
}
